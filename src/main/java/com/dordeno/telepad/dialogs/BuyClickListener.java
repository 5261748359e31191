/*
 * Handles the Buy button: it tells the listener first, passing the dialog fragment, and then
 * dismisses the dialog the fragment stored.
 */
package com.dordeno.telepad.dialogs;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final WantMoreDialogFragment fragment;

    BuyClickListener(WantMoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.listener.onBuyClicked(fragment);
        fragment.dialog.dismiss();
    }
}
