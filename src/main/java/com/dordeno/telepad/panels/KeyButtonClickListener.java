/*
 * Forwards a key click's code to the keyboard fragment; it must be set only on KeyButton views, or
 * the cast throws.
 */
package com.dordeno.telepad.panels;

import android.view.View;

import com.dordeno.telepad.component.KeyButton;

class KeyButtonClickListener implements View.OnClickListener {
    final AdvancedKeyboardFragment fragment;

    KeyButtonClickListener(AdvancedKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        KeyButton key = (KeyButton) v;
        fragment.onKeyPressed(key.getCode());
    }
}
