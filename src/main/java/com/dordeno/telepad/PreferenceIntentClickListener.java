package com.dordeno.telepad;

import android.content.Intent;
import android.view.View;

class PreferenceIntentClickListener implements View.OnClickListener {
    final PreferenceActivity activity;
    final Intent launchIntent;

    PreferenceIntentClickListener(PreferenceActivity activity, Intent launchIntent) {
        this.activity = activity;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(launchIntent, 1);
    }
}
