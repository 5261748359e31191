/*
 * Writes a switch's checked state into the activity's settings as the volume-buttons value, then
 * commits it on every change.
 */
package com.dordeno.telepad;

import android.widget.CompoundButton;

class VolumeButtonsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    VolumeButtonsToggleListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new checked state is used, and commit follows the set at once.
        activity.settings.setVolumeButtonsEnabled(isChecked).commit();
    }
}
