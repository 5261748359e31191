/*
 * Click handler shared by the media panel's plain buttons: each click sends the command code the
 * listener was built with, always with action 1.
 */
package com.dordeno.telepad.panels;

import android.util.Log;
import android.view.View;

/**
 * One instance is made per button by MediaPlayerFragment.bindButton.
 */
class MediaButtonClickListener implements View.OnClickListener {
    final MediaPlayerFragment owner;
    final int command;

    MediaButtonClickListener(MediaPlayerFragment fragment, int command) {
        this.owner = fragment;
        this.command = command;
    }

    @Override
    public void onClick(View v) {
        Log.d("MediaPlayerFragment", "click");

        this.owner.sendCommand(command, (byte) 1);
    }
}
