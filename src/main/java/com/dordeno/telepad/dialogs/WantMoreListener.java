/*
 * Host callbacks for the want-more dialog's Try and Buy buttons, each given the dialog.
 */
package com.dordeno.telepad.dialogs;

import android.support.v4.app.DialogFragment;

public interface WantMoreListener {
    void onTryClicked(DialogFragment dialog);

    void onBuyClicked(DialogFragment dialog);
}
