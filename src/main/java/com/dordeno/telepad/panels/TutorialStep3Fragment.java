/*
 * Shows the last tutorial screen, whose Done button, through DoneClickListener, closes the
 * tutorial activity and opens MainActivity.
 */
package com.dordeno.telepad.panels;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dordeno.telepad.R;

/**
 * Provide actions to leave the present tutorial and enjoy the service
 */
public class TutorialStep3Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tuto_step3, container, false);

        Button doneButton = v.findViewById(R.id.tuto_step3_done_btn);

        doneButton.setOnClickListener(new DoneClickListener(this));

        return v;
    }
}
