/*
 * On the confirming dialog button, stops the main activity's connection, then leaves the activity
 * with true and dismisses the dialog.
 */
package com.dordeno.telepad;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.connection.stop();
        activity.leave(true);
        dialog.dismiss();
    }
}
