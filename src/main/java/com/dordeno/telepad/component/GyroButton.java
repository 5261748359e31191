/*
 * A button whose touches become press and release callbacks. setListener stores a PressListener
 * and installs a GyroTouchListener, which reads that stored field on every down, up and cancel.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.dordeno.telepad.settings.AppSettings;

import lib.widget.button.BaseButton;

public class GyroButton extends BaseButton {

    PressListener listener;

    public GyroButton(Context context) {
        super(context);
        setPosition(context);
        Log.d("aaa", "gyroButton");
    }

    public GyroButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("aaa", "gyroButton1");
    }

    public GyroButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d("aaa", "gyroButton2");
    }


    /**
     * This acts only while no listener is stored. Once one is stored, later calls change neither
     * the listener nor the touch handler.
     */
    public void setListener(PressListener listener) {
        if (this.listener == null) {
            this.listener = listener;

            setOnTouchListener(new GyroTouchListener(this));
        }
    }


    public void setPosition(Context context) {
        switch (AppSettings.create(context).getGyroPosition()) {
            default:
                break;
        }
    }

}
