/*
 * Passes a clicked image key's code to the keyboard fragment; it assumes its view is a
 * KeyImageButton, and the cast throws otherwise.
 */
package com.dordeno.telepad.panels;

import android.view.View;

import com.dordeno.telepad.component.KeyImageButton;

class KeyImageClickListener implements View.OnClickListener {
    final AdvancedKeyboardFragment fragment;

    KeyImageClickListener(AdvancedKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        KeyImageButton key = (KeyImageButton) v;
        fragment.onKeyPressed(key.getCode());
    }
}
