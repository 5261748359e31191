/*
 * Opens the tutorial screen from the help screen, building the intent from the help activity's
 * application context and starting it through that activity.
 */
package com.dordeno.telepad;

import android.content.Intent;
import android.view.View;

class HelpTutorialClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpTutorialClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                activity.appContext,
                TutorialActivity.class);
        activity.startActivity(intent);
    }
}
