package com.dordeno.telepad.dialogs;

/**
 * The activity hosting IpAddressDialogFragment must implement this, or the fragment fails on
 * attach.
 */
public interface IpEntryListener {
    /**
     * Receives the address entered in the IP dialog.
     * @param wifiAddress the entered address
     */
    void onIpEntered(String wifiAddress);
}
