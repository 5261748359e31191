/*
 * Ends the tutorial: it finishes the activity, then opens MainActivity with CLEAR_TOP and
 * NEW_TASK, so an existing MainActivity comes forward and the activities above it are cleared.
 */
package com.dordeno.telepad.panels;

import android.content.Intent;
import android.view.View;

import com.dordeno.telepad.MainActivity;

class DoneClickListener implements View.OnClickListener {
    final TutorialStep3Fragment fragment;

    DoneClickListener(TutorialStep3Fragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().finish();
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
