/*
 * Turns presses on the media panel's rewind button into hold-start and hold-end commands, which it
 * passes to MediaPlayerFragment.sendCommand.
 */
package com.dordeno.telepad.panels;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rewind is held, not clicked. ACTION_DOWN sends 1030 with action 2, and ACTION_UP or ACTION_CANCEL
 * sends it with action 3.
 */
class RewindTouchListener implements View.OnTouchListener {
    final MediaPlayerFragment fragment;

    RewindTouchListener(MediaPlayerFragment mediaPlayerFragment) {
        this.fragment = mediaPlayerFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action drops the pointer index, so a plain DOWN, UP or CANCEL matches its
        // case whatever finger it came from.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                this.fragment.sendCommand(1030, (byte) 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.fragment.sendCommand(1030, (byte) 3);
                break;
        }

        // Returning false does not consume the event, so the button's own touch handling still
        // runs after each command is sent.
        return false;
    }
}
