/*
 * The icon inside a TabView, whose selected flag adds state_selected to its drawable state.
 * TabView sets the flag and then refreshes the icon.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dordeno.telepad.R;

public class TabViewIcon extends ImageView {

    private static final int[] selectedStateSet = {R.attr.state_selected};

    private boolean selected = false;

    public TabViewIcon(Context c) {
        this(c, null);
    }

    public TabViewIcon(Context c, AttributeSet attr) {
        super(c, attr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if ( selected ) {
            mergeDrawableStates(drawableState, selectedStateSet);
        }

        return drawableState;
    }

    @Override
    public void setSelected(boolean state) {
        selected = state;
    }
}
