/*
 * Dispatches connection messages back to the Bluetooth finder activity on the handler's thread.
 * Message kind 1 with arg1 3 disconnects and shows a notice. It then returns the selected device's
 * address as an OK result and closes the activity. Kind 5 shows the toast text stored in the
 * message bundle, and every other kind is ignored.
 */
package com.dordeno.telepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Handler used to dispatch communications
 */
class BluetoothFinderHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep a finished activity alive; handleMessage drops
     * the message once the reference is cleared.
     */
    private final WeakReference<BluetoothFinderActivity> activityRef;

    BluetoothFinderHandler(BluetoothFinderActivity bluetoothFinderActivity) {
        activityRef = new WeakReference<BluetoothFinderActivity>(bluetoothFinderActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        BluetoothFinderActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                switch (msg.arg1) {
                    case 3:
                        activity.connection.disconnect();
                        activity.showMessage(R.string.device_connected);
                        Intent intent = new Intent();
                        intent.putExtra("device_address", activity.selectedDevice.getAddress());
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();

                }
                break;
            case 5:
                Toast.makeText(activity.getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
