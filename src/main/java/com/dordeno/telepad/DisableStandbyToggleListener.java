/*
 * Writes a switch's checked state into the activity's settings as the disable-standby value, then
 * commits it on every change.
 */
package com.dordeno.telepad;

import android.widget.CompoundButton;

class DisableStandbyToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    DisableStandbyToggleListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button passed in is ignored, so one listener could serve any switch bound to this
        // setting.
        activity.settings.setDisableStandbyMode(isChecked).commit();
    }
}
