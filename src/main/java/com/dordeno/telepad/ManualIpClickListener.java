/*
 * Opens the manual IP dialog, first cancelling any running scan so that its results are not posted
 * into the list while the address is being entered.
 */
package com.dordeno.telepad;

import android.view.View;

class ManualIpClickListener implements View.OnClickListener {
    final WifiFinderActivity activity;

    ManualIpClickListener(WifiFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Display Ipdialog
        if (activity.scanTask != null) {
            activity.scanTask.cancel(true);
        }
        activity.ipDialog.show(activity.getSupportFragmentManager(), "ipdialog");
    }
}
