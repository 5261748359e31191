/*
 * Handles a tap on a listed Bluetooth device: it stops discovery, records the tapped entry as the
 * activity's selected device and asks the activity's connection to connect to it.
 */
package com.dordeno.telepad;

import android.view.View;
import android.widget.AdapterView;


/**
 * The on-click listener for all devices in the ListViews
 */
class BluetoothDeviceClickListener implements AdapterView.OnItemClickListener {
    final BluetoothFinderActivity activity;

    BluetoothDeviceClickListener(BluetoothFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bluetoothAdapter.cancelDiscovery();

        // The entry is stored before connecting because BluetoothFinderHandler reads
        // selectedDevice when the connection reports back.
        activity.selectedDevice = activity.deviceAdapter.getItem(position);
        activity.connection.connect(activity.selectedDevice);
    }
}
