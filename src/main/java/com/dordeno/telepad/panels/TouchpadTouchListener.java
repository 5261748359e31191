/*
 * Touchpad of the mouse panel. One- or two-finger moves are scaled by sensitivity and sent as
 * pointer moves. A two-finger move more than 150 ms after the last finger went down holds button
 * 16 as a drag, and a second finger lifted within 150 ms sends a click of button 4. It follows one
 * pointer index with start and last positions, ignores moves inside the dead zone or while the
 * scrollbar is active, and passes events to the tap detector.
 */
package com.dordeno.telepad.panels;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class TouchpadTouchListener implements View.OnTouchListener {
    final MouseFragment fragment;
    float lastX;
    float lastY;
    /**
     * Index of the pointer being followed: 1 while a second finger is tracked, otherwise 0.
     */
    int pointerIndex = 0;
    float startX;
    float startY;
    /**
     * Time of the latest finger-down, first or second; both 150 ms rules compare against it.
     */
    long tapTime;

    TouchpadTouchListener(MouseFragment mouseFragment) {
        this.fragment = mouseFragment;
    }

    /**
     * Resetting start as well as last re-centres the dead zone on the newly tracked finger and
     * makes the next delta start from here, so the pointer does not jump.
     */
    private void trackPointer(MotionEvent event, int pointerIndex) {
        this.pointerIndex = pointerIndex;
        this.lastX = event.getX(this.pointerIndex);
        this.lastY = event.getY(this.pointerIndex);
        this.startX = this.lastX;
        this.startY = this.lastY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                trackPointer(event, 0);
                tapTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the scrollbar is touched, touchpad moves are dropped entirely.
                if (!this.fragment.scrollbarActive) {
                    // The delta is taken before last is updated. A move dropped by the dead zone
                    // still updates last, so that travel is never sent.
                    float dx = event.getX(this.pointerIndex) - this.lastX;
                    float dy = event.getY(this.pointerIndex) - this.lastY;
                    this.lastX = event.getX(this.pointerIndex);
                    this.lastY = event.getY(this.pointerIndex);
                    // Ignore movement that stays within the dead zone around the touch start
                    if (((this.startX - this.lastX) < this.fragment.moveThreshold && (this.startX - this.lastX) > -this.fragment.moveThreshold)
                            && ((this.startY - this.lastY) < this.fragment.moveThreshold && (this.startY - this.lastY) > -this.fragment.moveThreshold)) {
                        break;
                    }
                    // The drag starts once, the first time two fingers move after 150 ms; a
                    // quicker lift is handled as a click in POINTER_UP instead.
                    if (event.getPointerCount() == 2 && System.currentTimeMillis() - this.tapTime > 150 && !this.fragment.twoFingerDragging) {
                        this.fragment.mouseCallbacks.pressButton(16);
                        this.fragment.twoFingerDragging = true;
                    }
                    // With three or more fingers down, the pointer does not move.
                    if (event.getPointerCount() <= 2)
                        this.fragment.mouseCallbacks.moveBy((int) (dx * (this.fragment.sensitivity * 5.0F)), (int) (dy * (this.fragment.sensitivity * 5.0F)));
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing only when a drag is active avoids sending a release with no matching
                // press.
                if (this.fragment.twoFingerDragging) {
                    this.fragment.mouseCallbacks.releaseButton(16);
                }
                this.fragment.twoFingerDragging = false;
                this.fragment.scrollbarActive = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (this.fragment.twoFingerDragging) {
                    this.fragment.mouseCallbacks.releaseButton(16);
                }
                this.fragment.twoFingerDragging = false;
                this.fragment.scrollbarActive = false;
                break;
            // Returning early means a second finger's down never reaches the gesture detector.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.tapTime = System.currentTimeMillis();
                trackPointer(event, event.getActionIndex());
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Index 1 is only tracked after a second finger went down, so this branch covers
                // two-finger gestures.
                if (this.pointerIndex == 1) {
                    // A quick second-finger tap counts as a click
                    if (System.currentTimeMillis() - this.tapTime < 150) {
                        // Button 4 is the code MouseFragment gives the right button.
                        this.fragment.mouseCallbacks.clickButton(4);
                    }
                    if (this.fragment.twoFingerDragging) {
                        this.fragment.mouseCallbacks.releaseButton(16);
                        this.fragment.twoFingerDragging = false;
                    }
                }
                // After any finger lifts, tracking returns to index 0, from the finger that stays.
                trackPointer(event, event.getActionIndex() == 0 ? 1 : 0);
                // While this event is handled, the lifted finger still has an index, so the
                // remaining finger's position is read from its current index. After the event the
                // remaining finger becomes index 0.
                this.pointerIndex = 0;
                break;
        }
        // Every action except POINTER_DOWN reaches the tap detector here.
        this.fragment.gestureDetector.onTouchEvent(event);
        return true;

    }
}
