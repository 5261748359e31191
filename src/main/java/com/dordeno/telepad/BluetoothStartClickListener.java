/*
 * Restarts the Bluetooth scan when its view is clicked, by delegating to the finder activity's
 * startScan.
 */
package com.dordeno.telepad;

import android.view.View;

/**
 * Listener : Restart scan
 */
class BluetoothStartClickListener implements View.OnClickListener {
    final BluetoothFinderActivity activity;

    BluetoothStartClickListener(BluetoothFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startScan();
    }
}
