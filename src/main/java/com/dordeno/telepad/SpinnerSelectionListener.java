/*
 * Saves the spinner's selected position as the gyro position setting and commits it on every
 * selection; clearing the selection changes nothing.
 */
package com.dordeno.telepad;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final PreferenceActivity activity;

    SpinnerSelectionListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.settings.setGyroPosition(position).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
