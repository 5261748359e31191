/*
 * Runs server discovery off the main thread, then fills the Wi-Fi finder's list. onPreExecute
 * shows the progress bar and doInBackground calls the UDP discovery. onPostExecute adds each found
 * server except this device's own address, then hides the progress bar.
 */
package com.dordeno.telepad;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dordeno.telepad.connection.DeviceEntry;

import java.util.List;

/**
 * Server discovery process
 */
class WifiServerScanTask extends AsyncTask<String, Integer, List<DeviceEntry>> {

    private Exception error;
    final WifiFinderActivity activity;

    WifiServerScanTask(WifiFinderActivity activity) {
        super();
        this.activity = activity;
    }

    protected List<DeviceEntry> scanServers(String... args) {
        try {

            // Any failure is recorded and becomes a null result rather than an exception on the
            // background thread.
            return activity.serverClient.discover();
        } catch (Exception e) {
            this.error = e;
            return null;
        }
    }

    /**
     * Add the discovered servers in the list
     *
     * @param servers list of 0 to n devices
     */
    protected void showScanResults(List<DeviceEntry> servers) {

        try {

            // A null list from a failed scan throws here and lands in the catch below, so a
            // failure shows the same not-found toast as an empty result.
            if (servers.isEmpty()) {

                Toast.makeText(activity.appContext, R.string.wifi_server_not_found, Toast.LENGTH_SHORT).show();
            } else {
                for (DeviceEntry deviceEntry : servers) {
                    Log.d("WifiFinderActivity", "server address " + deviceEntry.getAddress());
                    // An entry whose address equals this device's own IP is skipped with a
                    // not-found toast; a reply list holding only the local server shows that toast
                    // once.
                    if (!activity.serverClient.getLocalIp().equals(deviceEntry.getAddress())) {
                        activity.deviceAdapter.add(deviceEntry);
                    } else {
                        Toast.makeText(activity.appContext, R.string.wifi_server_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(activity.appContext, R.string.wifi_server_not_found, Toast.LENGTH_SHORT).show();
        }

        // Reached on every path through this method, including the caught exception, so the bar is
        // hidden after every completed scan.
        activity.progressBar.setVisibility(View.GONE);

    }


    @Override
    protected List<DeviceEntry> doInBackground(String... params) {
        return scanServers(params);
    }

    @Override
    protected void onPostExecute(List<DeviceEntry> result) {

        showScanResults(result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
