package com.dordeno.telepad;

import android.widget.CompoundButton;

class FourthToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    FourthToggleListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settings.setVolumeButtonsEnabled(isChecked).commit();
    }
}
