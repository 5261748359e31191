/*
 * Chooses the first screen after the splash: the tutorial while the connectivity setting is still
 * -1, otherwise the main activity. It then finishes the splash so that back does not return to it.
 */
package com.dordeno.telepad;

import android.content.Intent;

class SplashNavigator implements Runnable {
    final SplashscreenActivity activity;

    SplashNavigator(SplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent;
        if (activity.settings.getConnectivity() == -1) {
            intent = new Intent(activity, TutorialActivity.class);
        } else {
            intent = new Intent(activity, MainActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
