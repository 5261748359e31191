/*
 * An image key for an on-screen keyboard, kept in its own static list like the text keys. It
 * carries a key code, an alternate image resource id and a sticky flag, all parsed from layout
 * attributes. It also has a shifted flag that adds state_shifted to its drawable state, so a
 * state-list drawable can show a different look.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dordeno.telepad.R;

import java.util.ArrayList;

public class KeyImageButton extends ImageButton {

    private static final int[] shiftedStateSet = {R.attr.state_shifted};

    private static ArrayList<KeyImageButton> allButtons = new ArrayList<KeyImageButton>();

    /**
     * These defaults stay when the layout omits the matching attribute: -1 for the code and the
     * alternate source, false for sticky.
     */
    private int code = -1;
    private int altSrcResource = -1;
    private boolean sticky = false;
    private boolean shifted = false;

    public KeyImageButton(Context c) {
        super(c);
        initView(c);
    }

    public KeyImageButton(Context c, AttributeSet attr) {
        super(c, attr);
        initAttributes(c, attr);
    }

    public KeyImageButton(Context c, AttributeSet attr, int af) {
        super(c, attr, af);
        initAttributes(c, attr);
    }

    private void initAttributes(Context c, AttributeSet attr) {
        initView(c);

        TypedArray a = c.obtainStyledAttributes(attr,
                R.styleable.custom_keyboard_key
        );

        CharSequence keyCode = a.getString(R.styleable.custom_keyboard_key_keyCode);
        CharSequence altSrc = a.getString(R.styleable.custom_keyboard_key_keyShiftSrc);
        CharSequence sticky = a.getString(R.styleable.custom_keyboard_key_keySticky);

        if (keyCode != null) {
            setCode(Integer.parseInt(keyCode.toString()));
        }

        // The superclass has already applied android:background, but initView then replaced it
        // with the key selector. Reading the raw android-namespace attribute and setting it again
        // lets the layout's own background win.
        int bgAttr = attr.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if(bgAttr != -1) { // background attr available
            setBackgroundResource(bgAttr);
        }

        if (altSrc != null) {
            altSrcResource = Integer.parseInt(altSrc.toString());
        }

        if (sticky != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // text leaves the key non-sticky.
            this.sticky = Boolean.parseBoolean(sticky.toString());
        }

        a.recycle();
    }

    public static ArrayList<KeyImageButton> getAll() {
        return allButtons;
    }

    /**
     * A key leaves the list with its window, so a destroyed screen's keys are not kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        allButtons.remove(this);
    }

    protected void initView(Context c) {
        setBackgroundResource(R.drawable.selector_bg_key);

        allButtons.add(this);
    }

    public boolean isSticky() {
        return sticky;
    }

    public int getAltSrcResource() {
        return altSrcResource;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Extra slots are reserved so mergeDrawableStates has free room to write state_shifted.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);

        if ( shifted ) {
            mergeDrawableStates(drawableState, shiftedStateSet);
        }

        return drawableState;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setShifted(boolean state) {
        shifted = state;
        // Rebuilding the drawable state runs onCreateDrawableState again, so the new flag shows at
        // once.
        refreshDrawableState();
    }
}
