/*
 * A touch handler that maps down to onPress, and up or cancel to onRelease, on its button's
 * listener.
 */
package com.dordeno.telepad.component;

import android.view.MotionEvent;
import android.view.View;

class GyroTouchListener implements View.OnTouchListener {
    final GyroButton button;

    GyroTouchListener(GyroButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                button.listener.onPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                button.listener.onRelease();
                break;
        }

        // Returning false leaves the event to the view's own touch handling as well.
        return false;
    }
}
