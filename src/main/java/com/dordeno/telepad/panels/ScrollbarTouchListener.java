/*
 * Vertical scroll strip of the mouse panel. It turns one-finger drags into scrollWheel steps, one
 * step each time the finger moves more than moveThreshold from an anchor Y, and sets
 * scrollbarActive so the touchpad ignores moves meanwhile. Every event is also passed to the
 * fragment's scale detector, which drives ZoomGestureListener. Speed and direction are read from
 * settings at each step.
 */
package com.dordeno.telepad.panels;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class ScrollbarTouchListener implements View.OnTouchListener {
    final MouseFragment fragment;
    float lastX;
    float lastY;
    /**
     * Y where the last scroll step fired; 0 means no anchor yet, and UP or CANCEL puts it back to
     * 0.
     */
    float scrollAnchorY;
    float startX;
    float startY;
    long touchTime;

    ScrollbarTouchListener(MouseFragment mouseFragment) {
        this.fragment = mouseFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.startX = this.lastX;
                this.startY = this.lastY;
                this.touchTime = System.currentTimeMillis();
                // Set on touch-down so touchpad moves stop at once, even before the strip scrolls.
                this.fragment.scrollbarActive = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.fragment.scrollbarActive = false;
                this.scrollAnchorY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with more than one pointer do no scrolling; they only reach the scale
                // detector below.
                if (event.getPointerCount() == 1) {
                    // A drag held by two fingers on the touchpad is released before scrolling
                    // starts, so button 16 is not left pressed.
                    if (this.fragment.twoFingerDragging) {
                        this.fragment.mouseCallbacks.releaseButton(16);
                        this.fragment.twoFingerDragging = false;
                    }
                    // On the first move the anchor becomes the previous Y, which is the touch-down
                    // point.
                    if (this.scrollAnchorY == 0.0f) {
                        this.scrollAnchorY = this.lastY;
                    }
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    // Ignore movement that stays within the dead zone around the touch start
                    if (((this.startX - this.lastX) < this.fragment.moveThreshold && (this.startX - this.lastX) > -this.fragment.moveThreshold)
                            && ((this.startY - this.lastY) < this.fragment.moveThreshold && (this.startY - this.lastY) > -this.fragment.moveThreshold)) {
                        // The dead zone is measured from the touch-down point, not the anchor, so
                        // any move that returns inside it is ignored again.
                        break;
                    }
                    if (this.scrollAnchorY != 0.0f) {
                        int speed;
                        // A stored speed below 1 falls back to 2 steps.
                        if (this.fragment.settings.getScrollSpeed() < 1) {
                            speed = 2;
                        } else {
                            speed = this.fragment.settings.getScrollSpeed();
                        }
                        boolean reverse = this.fragment.settings.isReverseScroll();
                        // Example with threshold 5: anchor 100 and finger at 94 gives a difference
                        // of 6, so an upward move sends -speed, or +speed when reversed. The
                        // anchor then moves to 94. Each event sends at most one step, however far
                        // the finger moved.
                        if (this.scrollAnchorY - this.lastY > this.fragment.moveThreshold && this.scrollAnchorY > this.lastY) {
                            if (!reverse)
                                this.fragment.mouseCallbacks.scrollWheel(-speed);
                            else
                                this.fragment.mouseCallbacks.scrollWheel(speed);
                            this.scrollAnchorY = this.lastY;
                        } else if (this.scrollAnchorY - this.lastY < -this.fragment.moveThreshold && this.scrollAnchorY < this.lastY) {
                            if (!reverse)
                                this.fragment.mouseCallbacks.scrollWheel(speed);
                            else
                                this.fragment.mouseCallbacks.scrollWheel(-speed);
                            // Moving the anchor means the next step needs another full threshold
                            // of travel.
                            this.scrollAnchorY = this.lastY;
                        }
                    }
                    this.fragment.scrollbarActive = true;
                    break;
                }
                break;
        }
        // Runs for every event, including the ignored dead-zone moves.
        this.fragment.scaleDetector.onTouchEvent(event);
        // Consuming every event keeps the whole gesture, through UP, coming to this listener.
        return true;
    }
}
