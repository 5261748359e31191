/*
 * Offers Wi-Fi and Bluetooth choices, each as a text button and an image button that share one
 * click listener; that listener opens the matching finder activity for a result. onActivityResult
 * saves the returned device address with a connectivity value, 0 for Bluetooth and 1 for Wi-Fi,
 * commits it, and then tells the host activity through Step2Listener. onAttach requires the host
 * to implement Step2Listener.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.dordeno.telepad.R;
import com.dordeno.telepad.settings.AppSettings;

/**
 * Lets the user pick a Wi-Fi or Bluetooth connection.
 */
public class TutorialStep2Fragment extends Fragment {
    /**
     * Package-private so the touch and click listeners can set the pressed look.
     */
    ImageButton wifiButton;
    ImageButton bluetoothButton;
    private final View.OnClickListener wifiListener = new WifiClickListener(this);
    private final View.OnClickListener bluetoothListener = new BluetoothClickListener(this);
    private Step2Listener listener;
    private AppSettings settings;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A cancelled Bluetooth search does nothing, while a cancelled Wi-Fi search calls
                // onFinderCancelled.
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the finder must return an intent with extras; a missing
                    // device_address extra is stored as null.
                    Bundle extra = data.getExtras();
                    String address = extra.getString("device_address");
                    // Settings are committed before the host is notified, so the host can read the
                    // new address.
                    settings.setConnectivity(0).setBluetoothAddress(address).commit();
                    listener.onBluetoothDeviceSelected();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extra = data.getExtras();
                    String address = extra.getString("device_address");
                    settings.setConnectivity(1).setWifiAddress(address).commit();
                    listener.onWifiDeviceSelected();
                } else {
                    listener.onFinderCancelled();
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (Step2Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Step2Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tuto_step2, container, false);

        settings = AppSettings.create(getActivity().getBaseContext());

        Button wifiTextButton = v.findViewById(R.id.tuto_step2_wifi_btn);
        Button bluetoothTextButton = v.findViewById(R.id.tuto_step2_bluetooth_btn);
        wifiButton = v.findViewById(R.id.tuto_step2_wifi_btn_img);
        bluetoothButton = v.findViewById(R.id.tuto_step2_bluetooth_btn_img);

        wifiTextButton.setOnClickListener(wifiListener);
        wifiButton.setOnClickListener(wifiListener);

        // Only the text buttons get touch listeners: touching one shows the image beside it as
        // pressed, and the click listener clears that look before opening the finder.
        wifiTextButton.setOnTouchListener(new WifiTouchListener(this));

        bluetoothTextButton.setOnClickListener(bluetoothListener);
        bluetoothButton.setOnClickListener(bluetoothListener);

        bluetoothTextButton.setOnTouchListener(new BluetoothTouchListener(this));

        return v;
    }
}
