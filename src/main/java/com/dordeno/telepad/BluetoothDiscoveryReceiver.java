/*
 * Receives Bluetooth discovery broadcasts for the finder activity. Each found device is wrapped as
 * a name and address entry and appended to the device adapter unless an equal entry is already
 * listed. The end-of-discovery broadcast hides the progress bar, and any other action is ignored.
 */
package com.dordeno.telepad;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dordeno.telepad.connection.DeviceEntry;

/**
 * The BroadcastReceiver that listens for discovered devices and
 * hides the progress bar when discovery is finished.
 */
class BluetoothDiscoveryReceiver extends BroadcastReceiver {
    final BluetoothFinderActivity activity;

    BluetoothDiscoveryReceiver(BluetoothFinderActivity bluetoothFinderActivity) {
        activity = bluetoothFinderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Skip it if it's already listed
            DeviceEntry entry = new DeviceEntry(device.getName(), device.getAddress());
            // Duplicates are found through indexOf, so this relies on DeviceEntry equality: a
            // device reported twice in one scan is listed once.
            if (activity.deviceAdapter.indexOf(entry) == AdapterView.INVALID_POSITION) {
                activity.deviceAdapter.add(entry);
            }

        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
