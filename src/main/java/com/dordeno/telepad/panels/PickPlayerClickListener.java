/*
 * Opens the player picker built in MediaPlayerFragment.onCreate, tagged "players"; the pick
 * returns through the fragment's onActivityResult.
 */
package com.dordeno.telepad.panels;

import android.view.View;

class PickPlayerClickListener implements View.OnClickListener {
    final MediaPlayerFragment fragment;

    PickPlayerClickListener(MediaPlayerFragment mediaPlayerFragment) {
        this.fragment = mediaPlayerFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playerDialog.show(this.fragment.getActivity().getSupportFragmentManager(), "players");
    }
}
