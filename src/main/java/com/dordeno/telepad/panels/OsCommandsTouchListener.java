/*
 * Touch listener for the OS command button layout that never consumes an event: it returns false,
 * so the layout's own touch handling runs as if none were set.
 */
package com.dordeno.telepad.panels;

import android.view.MotionEvent;
import android.view.View;

class OsCommandsTouchListener implements View.OnTouchListener {
    final OsCommandsFragment fragment;

    OsCommandsTouchListener(OsCommandsFragment osCommandsFragment) {
        this.fragment = osCommandsFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
