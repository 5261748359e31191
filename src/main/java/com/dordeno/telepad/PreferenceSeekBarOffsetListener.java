/*
 * Stores the user-set seek bar position as the scroll speed, shifted up by one, so progress 0
 * saves 1 and progress 9 saves 10; changes made from code are not saved.
 */
package com.dordeno.telepad;

import android.widget.SeekBar;

class PreferenceSeekBarOffsetListener implements SeekBar.OnSeekBarChangeListener {
    final PreferenceActivity activity;

    PreferenceSeekBarOffsetListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.settings.setScrollSpeed(progress + 1).commit();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
