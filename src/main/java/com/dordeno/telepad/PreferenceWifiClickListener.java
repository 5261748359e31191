/*
 * On a click, launches the intent given at construction from the preference activity and asks for
 * a result with request code 2.
 */
package com.dordeno.telepad;

import android.content.Intent;
import android.view.View;

class PreferenceWifiClickListener implements View.OnClickListener {
    final PreferenceActivity activity;
    final Intent launchIntent;

    PreferenceWifiClickListener(PreferenceActivity activity, Intent launchIntent) {
        this.activity = activity;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onClick(View v) {
        // Code 2 keeps this result apart from the Bluetooth listener's launch, which uses 1.
        activity.startActivityForResult(launchIntent, 2);
    }
}
