package com.dordeno.telepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Starts the server scan once Wi-Fi is connected
 */
class WifiStateReceiver extends BroadcastReceiver {
    final WifiFinderActivity activity;

    WifiStateReceiver(WifiFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered for WifiManager.NETWORK_STATE_CHANGED_ACTION only
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info.isConnected() && !activity.wifiConnected) {
            activity.wifiConnected = true;
            activity.scanTask = new WifiServerScanTask(activity);
            activity.scanTask.execute();
        }
    }
}
