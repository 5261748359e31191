package com.dordeno.telepad;

import android.support.v4.app.FragmentManager;

class TutorialBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final TutorialActivity activity;

    TutorialBackStackListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int stack = activity.getSupportFragmentManager().getBackStackEntryCount();
        if (stack < activity.currentStep - 1) {
            activity.showFragment(activity.fragments[stack], false, true);
            activity.setStep(stack + 1);
        }
    }
}
