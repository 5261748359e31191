/*
 * First tutorial screen. It inflates its layout and wires the done button to
 * TutorialDoneClickListener, which calls reset() on the host activity. The host must implement
 * Resettable: onAttach casts it and, on failure, throws ClassCastException naming the activity.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dordeno.telepad.R;

public class TutorialStep1Fragment extends Fragment {
    /**
     * Assigned only in onAttach; the done listener reads it when clicked, so a click before attach
     * would fail.
     */
    Resettable step1Listener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The new exception carries the activity's name in its message, which the default cast
            // error does not.
            step1Listener = (Resettable) activity;
        } catch (ClassCastException error) {
            throw new ClassCastException(activity.toString() + " must implement Resettable");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tuto_step1, container, false);
        Button doneBtn = rootView.findViewById(R.id.tuto_step1_done_btn);
        doneBtn.setOnClickListener(new TutorialDoneClickListener(this));
        return rootView;
    }
}
