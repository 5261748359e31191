package com.dordeno.telepad;

import android.widget.CompoundButton;

class SecondToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    SecondToggleListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settings.setDisableRotation(isChecked).commit();
    }
}
