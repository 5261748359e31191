/*
 * Flips the reverse-scroll checkbox whenever its row is clicked, so tapping the label area works
 * the same as tapping the box itself.
 */
package com.dordeno.telepad;

import android.view.View;
import android.widget.CheckBox;

class ReverseScrollRowListener implements View.OnClickListener {
    final PreferenceActivity activity;
    final CheckBox checkBox;

    ReverseScrollRowListener(PreferenceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
