package com.dordeno.telepad;

import android.widget.CompoundButton;

class FirstToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceActivity activity;

    FirstToggleListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settings.setReverseScroll(isChecked).commit();
    }
}
