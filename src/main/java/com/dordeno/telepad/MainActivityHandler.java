/*
 * Routes connection messages to the main activity, dropping them once the weakly held activity is
 * gone. Socket-state messages with arg1 3 call onDeviceConnected, and kind 4 toasts a formatted
 * connected notice. Kind 5 toasts the text under the toast bundle key, and every other kind or
 * state is ignored.
 */
package com.dordeno.telepad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Message dispatcher for connectionHandler
 */
class MainActivityHandler extends Handler {
    /**
     * Weak so that pending messages cannot keep the activity from being collected.
     */
    private final WeakReference<MainActivity> activityRef;

    MainActivityHandler(MainActivity parentActivity) {
        activityRef = new WeakReference<MainActivity>(parentActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = activityRef.get();
        if(activity == null) {
            return;
        }
        switch (msg.what) {
            case 1: // Socket States
                switch (msg.arg1) {

                    case 3:
                        activity.onDeviceConnected();
                        break;
                    default:
                }
                break;
            case 4: // Device connected
                Toast.makeText(activity.getApplicationContext(), activity.formatDeviceMessage(R.string.device_connected), Toast.LENGTH_SHORT).show();
                break;
            case 5: // Toast message
                Toast.makeText(activity.getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
