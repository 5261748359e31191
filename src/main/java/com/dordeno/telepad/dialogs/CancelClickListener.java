/*
 * Handles the IP dialog's Cancel button by cancelling the fragment's dialog, which calls no
 * listener and sends no address.
 */
package com.dordeno.telepad.dialogs;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final IpAddressDialogFragment dialogFragment;

    CancelClickListener(IpAddressDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialogFragment.getDialog().cancel();
    }
}
