/*
 * Shows an alert dialog for typing an address, prefilled with the saved Wi-Fi address when one
 * exists. onAttach takes the host activity as the IpEntryListener. onCreateDialog inflates the
 * layout, keeps its text field in ipField, and wires Add to pass the field's text to that listener
 * and Cancel to cancel the dialog. Both button listeners read these package-private fields, so the
 * fields must be set before either button is pressed.
 */
package com.dordeno.telepad.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dordeno.telepad.R;
import com.dordeno.telepad.settings.AppSettings;

public class IpAddressDialogFragment extends DialogFragment {

    IpEntryListener listener;
    EditText ipField;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement IpEntryListener; otherwise the failed cast is rethrown with
            // the activity's name in the message.
            listener = (IpEntryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IpEntryListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View layout = inflater.inflate(R.layout.dialog_ip, null);

        AppSettings appSettings = AppSettings.create(getActivity().getBaseContext());
        String wifiAddress = appSettings.getWifiAddress();

        ipField = layout.findViewById(R.id.ip_text);
        if (wifiAddress != null) {
            ipField.setText(wifiAddress);
        }
        builder.setView(layout)
                .setPositiveButton(R.string.ip_add, new AddClickListener(this))
                .setNegativeButton(R.string.ip_cancel, new CancelClickListener(this));

        return builder.create();
    }
}
