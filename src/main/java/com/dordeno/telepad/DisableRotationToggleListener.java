/*
 * Writes a switch's checked state into the activity's settings as the disable-rotation value, then
 * commits it on every change.
 */
package com.dordeno.telepad;

import android.widget.CompoundButton;

class DisableRotationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    DisableRotationToggleListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only isChecked is used, and commit runs straight after the set, so nothing waits for a
        // later save.
        activity.settings.setDisableRotation(isChecked).commit();
    }
}
