/*
 * Writes a switch's checked state into the activity's settings as the reverse-scroll value, then
 * commits it on every change.
 */
package com.dordeno.telepad;

import android.widget.CompoundButton;

class ReverseScrollToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    ReverseScrollToggleListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is committed on each toggle, so switching it on and off again commits twice.
        activity.settings.setReverseScroll(isChecked).commit();
    }
}
