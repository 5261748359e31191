/*
 * Saves screen sensitivity as 50 minus the seek bar progress, on user drags only, so progress 10
 * commits 40 and progress 50 commits 0; progress changes made from code write nothing back.
 */
package com.dordeno.telepad;

import android.widget.SeekBar;

class ScreenSensitivitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final PreferenceActivity activity;

    ScreenSensitivitySeekListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.settings.setScreenSensitivity(50 - progress).commit();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
