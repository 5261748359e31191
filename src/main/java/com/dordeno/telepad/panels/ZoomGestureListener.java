/*
 * Pinch handling fed by the scrollbar's touch events. It holds button 8 for the whole pinch and
 * sends one scroll step per scale update while the finger span differs from its starting value by
 * more than moveThreshold.
 */
package com.dordeno.telepad.panels;

import android.view.ScaleGestureDetector;

class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final MouseFragment fragment;
    float currentSpan;
    float startSpan;

    ZoomGestureListener(MouseFragment mouseFragment) {
        this.fragment = mouseFragment;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        this.currentSpan = detector.getCurrentSpan();
        // startSpan is never updated during a pinch, so once past the threshold every update sends
        // a step. Example: threshold 5, start 200, current 190: 200 - 190 = 10, so fingers closing
        // send -1.
        if (this.startSpan - this.currentSpan > this.fragment.moveThreshold) {
            this.fragment.mouseCallbacks.scrollWheel(-1);
        } else if (this.startSpan - this.currentSpan < -this.fragment.moveThreshold) {
            this.fragment.mouseCallbacks.scrollWheel(1);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        this.startSpan = detector.getCurrentSpan();
        // Pressed here and released in onScaleEnd, so every pinch sends one press and one release.
        this.fragment.mouseCallbacks.pressButton(8);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        this.fragment.mouseCallbacks.releaseButton(8);
    }
}
