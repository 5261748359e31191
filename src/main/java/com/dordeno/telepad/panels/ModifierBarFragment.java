/*
 * Modifier bar whose four buttons toggle modifier codes 1 to 4 in the shared pressedModifiers list
 * through ModifierClickListener. Other code reads the selection as byte key codes, in the order
 * the modifiers were pressed. currentKeyCodes only reads it and maps to 14–17, while
 * consumeKeyCodes maps to 18–21 and then clears the list, so a later read returns null until a
 * modifier is pressed again.
 */
package com.dordeno.telepad.panels;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dordeno.telepad.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModifierBarFragment extends Fragment {
    /**
     * Each code is in the list at most once, because a second click on the same button removes it;
     * order is press order.
     */
    List<Integer> pressedModifiers = new ArrayList<Integer>();
    /**
     * Grows by one on every press and is never reset or lowered in this code.
     */
    int pressCount = 0;

    private View.OnClickListener createClickListener(final int code) {
        return new ModifierClickListener(this, code);
    }

    /**
     * Returns null when nothing is pressed. Otherwise it returns one byte per pressed modifier, in
     * press order: Shift (3) then Ctrl (1) gives [20, 18], and the list is then emptied.
     */
    public byte[] consumeKeyCodes() {
        byte[] output;
        // Starting at -1 and incrementing before each write puts the first byte at index 0.
        int cursor = -1;

        if (this.pressedModifiers.size() != 0) {
            output = new byte[this.pressedModifiers.size()];
            Iterator<Integer> iterator = this.pressedModifiers.iterator();

            while (iterator.hasNext()) {
                switch (iterator.next()) {
                    case 1:
                        cursor++;
                        output[cursor] = 18;
                        break;
                    case 2:
                        cursor++;
                        output[cursor] = 19;
                        break;
                    case 3:
                        cursor++;
                        output[cursor] = 20;
                        break;
                    case 4:
                        cursor++;
                        output[cursor] = 21;
                        break;
                }
            }
            // Clearing here is what makes the read consuming; the buttons' own view state is not
            // touched.
            this.pressedModifiers.clear();

        } else
            output = null;
        return output;
    }

    /**
     * Same mapping walk as consumeKeyCodes but with codes 14–17 and no clearing: Ctrl then Alt
     * gives [14, 15], and a second call returns the same.
     */
    public byte[] currentKeyCodes() {
        byte[] output;
        int cursor = -1;

        if (this.pressedModifiers.size() != 0) {
            output = new byte[this.pressedModifiers.size()];
            Iterator<Integer> iterator = this.pressedModifiers.iterator();
            while (iterator.hasNext())
                switch (iterator.next()) {
                    case 1:
                        cursor++;
                        output[cursor] = 14;
                        break;
                    case 2:
                        cursor++;
                        output[cursor] = 15;
                        break;
                    case 3:
                        cursor++;
                        output[cursor] = 16;
                        break;
                    case 4:
                        cursor++;
                        output[cursor] = 17;
                        break;
                }

        } else
            output = null;
        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_modifier_bar, container, false);
        Button ctrlButton = rootView.findViewById(R.id.modifier_ctrl);
        Button altButton = rootView.findViewById(R.id.modifier_alt);
        Button shiftButton = rootView.findViewById(R.id.modifier_shift);
        Button altGrButton = rootView.findViewById(R.id.modifier_altgr);
        
        // The codes 1 to 4 given here are the values both mapping switches expect.
        ctrlButton.setOnClickListener(createClickListener(1));
        altButton.setOnClickListener(createClickListener(2));
        shiftButton.setOnClickListener(createClickListener(3));
        altGrButton.setOnClickListener(createClickListener(4));
        
        return rootView;
    }
}
