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
        MainActivity.access$500(activity, true);
        dialog.dismiss();
    }
}
