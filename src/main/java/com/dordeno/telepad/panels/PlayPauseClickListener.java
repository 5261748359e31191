/*
 * Play/pause toggle for the media panel: it swaps the button image and sends 1028 or 1027 with
 * action 1, depending on the fragment's playing flag.
 */
package com.dordeno.telepad.panels;

import android.view.View;

import com.dordeno.telepad.R;

class PlayPauseClickListener implements View.OnClickListener {
    final MediaPlayerFragment fragment;

    PlayPauseClickListener(MediaPlayerFragment mediaPlayerFragment) {
        this.fragment = mediaPlayerFragment;
    }

    @Override
    public void onClick(View v) {
        // With playing true, the click shows the pause image and sends 1028; with it false, it
        // shows the play image and sends 1027.
        if (this.fragment.playing) {
            v.setBackgroundResource(R.drawable.bitmap_player_btn_pause);
            this.fragment.sendCommand(1028, (byte) 1);
        } else {
            v.setBackgroundResource(R.drawable.bitmap_player_btn_play);
            this.fragment.sendCommand(1027, (byte) 1);
        }
        // The flag lives on the fragment and flips only after the command is sent.
        this.fragment.playing = !this.fragment.playing;
    }
}
