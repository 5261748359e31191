/*
 * Done button of the first tutorial step: each click calls reset() on the host's Resettable, which
 * TutorialStep1Fragment stored in onAttach.
 */
package com.dordeno.telepad.panels;

import android.view.View;

class TutorialDoneClickListener implements View.OnClickListener {
    final TutorialStep1Fragment fragment;

    TutorialDoneClickListener(TutorialStep1Fragment tutorialStep1Fragment) {
        this.fragment = tutorialStep1Fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.step1Listener.reset();
    }
}
