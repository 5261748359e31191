/*
 * Click handler for one OS command button: each click sends its code with action 1 through
 * OsCommandsFragment.sendOsCommand.
 */
package com.dordeno.telepad.panels;

import android.view.View;

class OsButtonClickListener implements View.OnClickListener {
    final int code;
    final OsCommandsFragment fragment;

    OsButtonClickListener(OsCommandsFragment osCommandsFragment, int code) {
        this.fragment = osCommandsFragment;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        this.fragment.sendOsCommand(this.code, (byte) 1);
    }
}
