/*
 * Restarts Wi-Fi discovery: it cancels any running scan, empties the server list, including
 * manually added addresses, and starts a fresh scan task stored on the activity.
 */
package com.dordeno.telepad;

import android.view.View;

class WifiSearchClickListener implements View.OnClickListener {
    final WifiFinderActivity activity;

    WifiSearchClickListener(WifiFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancel old task if exist
        if (activity.scanTask != null) {
            activity.scanTask.cancel(true);
        }
        activity.deviceAdapter.clear();
        activity.scanTask = new WifiServerScanTask(activity);
        activity.scanTask.execute();


    }
}
