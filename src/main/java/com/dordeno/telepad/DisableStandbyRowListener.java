/*
 * Makes the whole standby row act as its checkbox: each row click sets the checkbox to the
 * opposite of its current checked state.
 */
package com.dordeno.telepad;

import android.view.View;
import android.widget.CheckBox;

class DisableStandbyRowListener implements View.OnClickListener {
    final PreferenceActivity activity;
    final CheckBox checkBox;

    DisableStandbyRowListener(PreferenceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
