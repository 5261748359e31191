package com.dordeno.telepad;

import android.support.v4.a.az;

class TutorialBackStackListener implements az {
    final TutorialActivity activity;

    TutorialBackStackListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        int stack = activity.getSupportFragmentManager().c();
        if (stack < activity.currentStep - 1) {
            activity.showFragment(activity.fragments[stack], false, true);
            activity.setStep(stack + 1);
        }
    }
}
