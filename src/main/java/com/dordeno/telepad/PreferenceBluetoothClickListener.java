/*
 * On a click, launches the intent given at construction from the preference activity and asks for
 * a result with request code 1.
 */
package com.dordeno.telepad;

import android.content.Intent;
import android.view.View;

class PreferenceBluetoothClickListener implements View.OnClickListener {
    final PreferenceActivity activity;
    final Intent launchIntent;

    PreferenceBluetoothClickListener(PreferenceActivity activity, Intent launchIntent) {
        this.activity = activity;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onClick(View v) {
        // Code 1 tells this launch's result apart from the Wi-Fi listener's, which passes 2.
        activity.startActivityForResult(launchIntent, 1);
    }
}
