/*
 * Drives the system soft keyboard through a fully transparent text field and turns what is typed
 * into key events for the host's KeyInputListener. Showing the fragment moves the cursor to the
 * field's end, focuses the field and asks for the soft keyboard. Hiding or pausing the fragment
 * hides the keyboard, and resuming shows it again only while the fragment is not hidden. As a
 * TextWatcher on the field, onTextChanged sends one inserted character as text and one removed
 * character as key code 8.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dordeno.telepad.R;
import com.dordeno.telepad.component.KeyboardView;
import com.dordeno.telepad.listener.KeyInputListener;

public class KeyboardFragment extends Fragment implements TextWatcher {
    private KeyboardView keyboardView;
    private KeyInputListener keyListener;
    private Handler handler = new Handler();
    /**
     * Starts true, so onResume shows no keyboard until onHiddenChanged(false) has run.
     */
    private boolean hidden = true;
    private Runnable keyboardRunnable = new KeyboardShowRunnable(this);
    private void showKeyboard() {
        setKeyboardVisible(true);
    }
    private void showSoftInput(Runnable keyboardRunnable) {
        // The soft keyboard is requested only once the field has actually taken focus.
        if (keyboardView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(keyboardView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    private void setKeyboardVisible(boolean shown) {
        if (shown) {
            showSoftInput(keyboardRunnable);
        } else if (getActivity() != null) {
            removeRunnable(keyboardRunnable);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
            }
        }
    }
    private void hideKeyboard() {
        setKeyboardVisible(false);
    }
    private void removeRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            keyListener = (KeyInputListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement KeyInputListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_keyboard, container, false);

        keyboardView = v.findViewById(R.id.keyboardLayout);
        keyboardView.addTextChangedListener(this);
        // The field is see-through, not INVISIBLE, which could take no focus for the soft
        // keyboard. It only collects soft-keyboard input to forward.
        keyboardView.setAlpha(0f);

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            // Keeps the cursor at the end so a soft-keyboard delete removes an existing character;
            // with an empty field, a delete changes nothing and sends no key.
            keyboardView.setSelection(keyboardView.getText().length());
            showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        hideKeyboard();
    }

    @Override
    public void onResume() {
        Log.d("KeyboardFragment", "onresume");
        super.onResume();
        if (!hidden) {
            showKeyboard();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing a gives before=0, count=1 and forwards a; one delete gives before=1, count=0 and
        // forwards code 8. Multi-character changes, such as a pasted word or a replaced
        // suggestion, match neither branch and are dropped.
        if (before == 0 && count == 1) {
            keyListener.onText(s.charAt(start) + "");
        } else if (before == 1 && count == 0) {
            keyListener.onKeyDown(8);
        }
    }
}
