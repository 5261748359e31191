/*
 * Saves the seek bar position as the sensitivity setting and commits it at once, but only for
 * changes made by the user; progress set from code is not written back.
 */
package com.dordeno.telepad;

import android.widget.SeekBar;

class PreferenceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PreferenceActivity activity;

    PreferenceSeekBarListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.settings.setSensitivity(progress).commit();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
