/*
 * A tab container whose selected flag adds state_selected to its own drawable state. The flag is
 * also passed on to the child with id image, a TabViewIcon.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dordeno.telepad.R;

public class TabView extends LinearLayout {

    private static final int[] selectedStateSet = {R.attr.state_selected};

    private boolean selected = false; // check if selected

    private OnLongClickListener longClickListener =
            new TabLongClickListener(this);

    private TabViewIcon icon = findViewById(R.id.image);

    public TabView(Context c) {
        this(c, null);
    }

    public TabView(Context c, AttributeSet attr) {
        super(c, attr);

        setOnLongClickListener(longClickListener);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (selected) {
            mergeDrawableStates(drawableState, selectedStateSet);
        }

        return drawableState;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The icon is looked up again each time because children are added after construction,
        // when the field initializer ran. A tab with no image child fails here.
        icon = findViewById(R.id.image);
        icon.refreshDrawableState();
    }

    @Override
    public void setSelected(boolean state) {
        selected = state;
        icon = findViewById(R.id.image);
        icon.setSelected(state);
    }

}
