/*
 * Tap handling for the touchpad, driven by its touch listener: a single tap-up and a double tap
 * each click button 16 (left), and a long press does nothing.
 */
package com.dordeno.telepad.panels;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MouseFragment fragment;

    TapGestureListener(MouseFragment mouseFragment) {
        this.fragment = mouseFragment;
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        this.fragment.mouseCallbacks.clickButton(16);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The first tap of a double tap has already clicked through onSingleTapUp, so a double tap
        // sends two clicks.
        this.fragment.mouseCallbacks.clickButton(16);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
