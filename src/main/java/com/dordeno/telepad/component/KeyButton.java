/*
 * A text key for an on-screen keyboard. Each instance gets a white label and the key background,
 * joins a shared static list on creation, and leaves the list when detached from its window. It
 * can carry an integer key code read from the layout's keyCode attribute.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.dordeno.telepad.R;

import java.util.ArrayList;

public class KeyButton extends Button {

    /**
     * Every KeyButton shares this list. getAll returns the list itself, so callers see live
     * additions and removals.
     */
    private static ArrayList<KeyButton> allButtons = new ArrayList<KeyButton>();

    /**
     * The value stays -1 when the layout has no keyCode attribute.
     */
    private int code = -1;

    public KeyButton(Context c) {
        super(c);
        initView(c);
    }

    public KeyButton(Context c, AttributeSet attr) {
        super(c, attr);
        initAttributes(c, attr);
    }

    public KeyButton(Context c, AttributeSet attr, int af) {
        super(c, attr, af);
        initAttributes(c, attr);
    }

    private void initView(Context c) {
        setTextColor(getResources().getColor(R.color.white));

        setBackgroundResource(R.drawable.selector_bg_key);

        setPadding(4, 4, 4, 4);

        allButtons.add(this);
    }

    private void initAttributes(Context c, AttributeSet attr) {
        initView(c);
        TypedArray a = c.obtainStyledAttributes(attr,
                R.styleable.custom_keyboard_key
        );

        CharSequence keyCode = a.getString(R.styleable.custom_keyboard_key_keyCode);

        if (keyCode != null) {
            // The attribute is read as text and then parsed, so a non-numeric value throws
            // NumberFormatException.
            setCode(Integer.parseInt(keyCode.toString()));
        }

        a.recycle();
    }

    public static ArrayList<KeyButton> getAll() {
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
