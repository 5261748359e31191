/*
 * Lets a tap anywhere on the disable-rotation settings row flip its checkbox, by setting the
 * checkbox to the opposite of its current checked state on each click.
 */
package com.dordeno.telepad;

import android.view.View;
import android.widget.CheckBox;

class DisableRotationRowListener implements View.OnClickListener {
    final PreferenceActivity activity;
    final CheckBox checkBox;

    DisableRotationRowListener(PreferenceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
