/*
 * Opens BluetoothFinderActivity for request code 1 after clearing the image button's pressed look.
 * Starting it from the fragment routes the result to TutorialStep2Fragment.onActivityResult, which
 * saves the chosen address.
 */
package com.dordeno.telepad.panels;

import android.content.Intent;
import android.view.View;

import com.dordeno.telepad.BluetoothFinderActivity;

class BluetoothClickListener implements View.OnClickListener {
    final TutorialStep2Fragment fragment;

    BluetoothClickListener(TutorialStep2Fragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.bluetoothButton.setPressed(false);
        Intent intent = new Intent(fragment.getActivity(), BluetoothFinderActivity.class);
        fragment.startActivityForResult(intent, 1);
    }
}
