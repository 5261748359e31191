package com.dordeno.telepad;

import android.view.View;
import android.widget.CheckBox;

/**
 * Every click flips the held check box, whichever view the listener sits on.
 */
class CheckToggleListenerThree implements View.OnClickListener {
    final PreferenceActivity activity;
    final CheckBox checkBox;

    CheckToggleListenerThree(PreferenceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
