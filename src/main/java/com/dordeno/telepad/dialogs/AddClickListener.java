/*
 * Handles the IP dialog's Add button by passing the field's current text, which may be empty, to
 * the listener the fragment took from its host activity.
 */
package com.dordeno.telepad.dialogs;

import android.content.DialogInterface;

class AddClickListener implements DialogInterface.OnClickListener {
    final IpAddressDialogFragment dialogFragment;

    AddClickListener(IpAddressDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialogFragment.listener.onIpEntered(dialogFragment.ipField.getText().toString());
    }
}
