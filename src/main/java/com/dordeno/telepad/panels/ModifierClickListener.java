/*
 * Toggles one modifier code in ModifierBarFragment's shared list: a first click appends it and
 * counts a press, and the next click removes it.
 */
package com.dordeno.telepad.panels;

import android.util.Log;
import android.view.View;

class ModifierClickListener implements View.OnClickListener {
    final ModifierBarFragment bar;
    final int code;

    ModifierClickListener(ModifierBarFragment modifierBarFragment, int code) {
        this.bar = modifierBarFragment;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (!this.bar.pressedModifiers.contains(this.code)) {
            Log.d("ModifierBarFragment", "pressed" + this.code);
            this.bar.pressedModifiers.add(this.code);
            // pressCount counts presses only; releases do not lower it.
            this.bar.pressCount++;
        } else {
            // Removing by the found index avoids remove(int) treating the code itself as a
            // position.
            this.bar.pressedModifiers.remove(this.bar.pressedModifiers.indexOf(this.code));
            Log.d("ModifierBarFragment", "release" + this.bar.pressedModifiers.size());
        }
    }
}
