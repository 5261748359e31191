/*
 * After each back-stack change, if fewer entries remain than currentStep - 1, shows the step
 * matching the remaining count without adding an entry. For example, at step 3 a pop leaving 1
 * entry shows fragments[1] and sets step 2.
 */
package com.dordeno.telepad;

import android.support.v4.app.FragmentManager;

class TutorialBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final TutorialActivity activity;

    TutorialBackStackListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int backStackCount = activity.getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount < activity.currentStep - 1) {
            activity.showFragment(activity.fragments[backStackCount], false, true);
            activity.setStep(backStackCount + 1);
        }
    }
}
