/*
 * Handles the Try button: it calls the listener's onTryClicked with the fragment, then dismisses
 * the dialog the fragment stored.
 */
package com.dordeno.telepad.dialogs;

import android.view.View;

class TryClickListener implements View.OnClickListener {
    final WantMoreDialogFragment fragment;

    TryClickListener(WantMoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.listener.onTryClicked(fragment);
        fragment.dialog.dismiss();
    }
}
