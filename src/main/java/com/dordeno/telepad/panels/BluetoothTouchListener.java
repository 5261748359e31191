/*
 * Shows the Bluetooth image button as pressed on any touch of its text button; returning false
 * lets the click still happen.
 */
package com.dordeno.telepad.panels;

import android.view.MotionEvent;
import android.view.View;

class BluetoothTouchListener implements View.OnTouchListener {
    final TutorialStep2Fragment fragment;

    BluetoothTouchListener(TutorialStep2Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        fragment.bluetoothButton.setPressed(true);
        return false;
    }
}
