/*
 * Host callbacks from the connection step: a Bluetooth or Wi-Fi device was chosen, or the finder
 * was cancelled.
 */
package com.dordeno.telepad.panels;

public interface Step2Listener {
    void onFinderCancelled();

    void onBluetoothDeviceSelected();

    void onWifiDeviceSelected();
}
