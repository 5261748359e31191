/*
 * Handles a tap on a server entry: it records the entry as the selected device, then connects to
 * it. When the connector reports state 2, it disconnects and shows an unable-to-connect toast
 * instead of connecting.
 */
package com.dordeno.telepad;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;


/**
 * Listener :: (OnItemClickListener) - Request the connection manager to connect to the selected ip
 */
class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final WifiFinderActivity activity;

    WifiItemClickListener(WifiFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before connecting because WifiFinderHandler reads it when the connection reports
        // back.
        activity.selectedDevice = activity.deviceAdapter.getItem(position);
        Log.d("WifiFinderActivity", "" + activity.connectionManager.getState());
        if (activity.connectionManager.getState() == 2) {
            activity.connectionManager.disconnect();
            Toast.makeText(activity.getApplicationContext(), activity.getResources()
                    .getString(R.string.wifi_unable_to_connect), Toast.LENGTH_SHORT).show();
        } else {
            activity.connectionManager.connect(activity.selectedDevice);
        }

    }
}
