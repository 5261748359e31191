/*
 * Builds an on-screen keyboard panel whose keys report numeric codes to onKeyPressed, which
 * forwards them to the host activity's KeyInputListener. onCreateView attaches a click listener to
 * every key returned by KeyButton.getAll() and KeyImageButton.getAll(), and each listener passes
 * the clicked key's code. Codes become key-down events, a key-up event or literal text. Code 0
 * toggles a shift state that both picks alternate characters and updates the sticky image keys.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordeno.telepad.R;
import com.dordeno.telepad.component.KeyButton;
import com.dordeno.telepad.component.KeyImageButton;
import com.dordeno.telepad.listener.KeyInputListener;


public class AdvancedKeyboardFragment extends Fragment {
    private KeyInputListener keyListener;
    /**
     * Stays set until the next code-0 press; typing a character does not clear it.
     */
    private boolean shifted = false;

    /**
     * Example: chooseByShift(",", ";") returns the comma when shift is off and the semicolon when
     * it is on.
     */
    private String chooseByShift(String unshifted, String shifted) {
        return this.shifted ? shifted : unshifted;
    }

    /**
     * Codes 8, 9, 11, 13 and 22 to 37 go to onKeyDown unchanged, -2 goes to onKeyUp, and the
     * listed codes from 1014 upward become text; any code not listed, such as 1021, is ignored.
     */
    void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case 0: // SHIFT
                // Flip first, then push the new state to the sticky image keys, so their look
                // matches what the next character key will send.
                shifted = !shifted;
                setAllShifted(shifted);
                break;
            case 8:
                keyListener.onKeyDown(8);
                break;
            case 9:
                keyListener.onKeyDown(9);
                break;
            case 11:
                keyListener.onKeyDown(11);
                break;
            case 13:
                keyListener.onKeyDown(13);
                break;
            case 22:
                keyListener.onKeyDown(22);
                break;
            case 23:
                keyListener.onKeyDown(23);
                break;
            case 24:
                keyListener.onKeyDown(24);
                break;
            case 25:
                keyListener.onKeyDown(25);
                break;
            case 26:
                keyListener.onKeyDown(26);
                break;
            case 27:
                keyListener.onKeyDown(27);
                break;
            case 28:
                keyListener.onKeyDown(28);
                break;
            case 29:
                keyListener.onKeyDown(29);
                break;
            case 30:
                keyListener.onKeyDown(30);
                break;
            case 31:
                keyListener.onKeyDown(31);
                break;
            case 32:
                keyListener.onKeyDown(32);
                break;
            case 33:
                keyListener.onKeyDown(33);
                break;
            case 34:
                keyListener.onKeyDown(34);
                break;
            case 35:
                keyListener.onKeyDown(35);
                break;
            case 36:
                keyListener.onKeyDown(36);
                break;
            case 37:
                keyListener.onKeyDown(37);
                break;
            case -2:
                keyListener.onKeyUp(-2);
                break;
            case 1031:
                keyListener.onText(" ");
                break;
            case 1026:
                // Codes 1014 to 1019 and 1024 to 1026 have shifted alternates; the other text
                // codes send the same text either way.
                keyListener.onText(chooseByShift(",", ";"));
                break;
            case 1025:
                keyListener.onText(chooseByShift("'", "\""));
                break;
            case 1024:
                keyListener.onText(chooseByShift("?", "!"));
                break;
            case 1023:
                keyListener.onText(":");
                break;
            case 1022:
                keyListener.onText("^");
                break;
            case 1020:
                keyListener.onText("%");
                break;
            case 1019:
                keyListener.onText(chooseByShift("*", "/"));
                break;
            case 1018:
                keyListener.onText(chooseByShift("+", "-"));
                break;
            case 1017:
                keyListener.onText(chooseByShift("{", "}"));
                break;
            case 1016:
                keyListener.onText(chooseByShift("[", "]"));
                break;
            case 1015:
                keyListener.onText(chooseByShift("(", ")"));
                break;
            case 1014:
                keyListener.onText(chooseByShift("<", ">"));
                break;
            case 1028:
                keyListener.onText("$");
                break;
            case 1027:
                keyListener.onText("&");
                break;
        }

    }

    /**
     * Only keys reporting isSticky() change their shifted look; other image keys are left as they
     * are.
     */
    private void setAllShifted(boolean shift) {
        for (KeyImageButton key : KeyImageButton.getAll()) {
            if (key.isSticky()) {
                key.setShifted(shift);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement KeyInputListener, or attaching fails with a
            // ClassCastException naming the activity.
            keyListener = (KeyInputListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement KeyInputListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_advanced_keyboard, container, false);
        // Listeners go to whatever keys getAll() returns at this point, not only to keys found in
        // the inflated view, so keys must be registered there by the time inflation returns.
        for (KeyButton key : KeyButton.getAll()) {
            key.setOnClickListener(new KeyButtonClickListener(this));
        }

        for (KeyImageButton key : KeyImageButton.getAll()) {
            key.setOnClickListener(new KeyImageClickListener(this));
        }
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
