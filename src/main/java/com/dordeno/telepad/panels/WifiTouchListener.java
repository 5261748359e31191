/*
 * Marks the Wi-Fi image button pressed whenever its text button is touched; returning false leaves
 * the touch to the normal click handling.
 */
package com.dordeno.telepad.panels;

import android.view.MotionEvent;
import android.view.View;

class WifiTouchListener implements View.OnTouchListener {
    final TutorialStep2Fragment fragment;

    WifiTouchListener(TutorialStep2Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        fragment.wifiButton.setPressed(true);
        return false;
    }
}
