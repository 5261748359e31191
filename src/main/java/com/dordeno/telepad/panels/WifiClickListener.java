/*
 * Opens WifiFinderActivity for request code 2 after clearing the Wi-Fi image's pressed look;
 * TutorialStep2Fragment.onActivityResult then saves the address or reports a cancel.
 */
package com.dordeno.telepad.panels;

import android.content.Intent;
import android.view.View;

import com.dordeno.telepad.WifiFinderActivity;

class WifiClickListener implements View.OnClickListener {
    final TutorialStep2Fragment fragment;

    WifiClickListener(TutorialStep2Fragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.wifiButton.setPressed(false);
        Intent intent = new Intent(fragment.getActivity(), WifiFinderActivity.class);
        fragment.startActivityForResult(intent, 2);
    }
}
