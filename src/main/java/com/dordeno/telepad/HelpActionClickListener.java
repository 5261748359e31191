/*
 * Toggles one sliding help section each time its view is clicked; each listener is bound to the
 * single SlidingPanel given at construction.
 */
package com.dordeno.telepad;

import android.view.View;

import com.dordeno.telepad.settings.SlidingPanel;

/**
 * Listener used to toggle action sections
 */
class HelpActionClickListener implements View.OnClickListener {
    final HelpActivity activity;
    final SlidingPanel action;

    HelpActionClickListener(HelpActivity activity, SlidingPanel action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.toggle();
    }
}
