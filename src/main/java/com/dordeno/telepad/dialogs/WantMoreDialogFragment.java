/*
 * Shows a titleless, transparent dialog offering Buy and Try buttons; each button reports to the
 * host activity through WantMoreListener and then dismisses the dialog. onAttach requires the host
 * to be a WantMoreListener, and onCreateView also casts it to MainActivity to read the pack name
 * shown in bold on the Buy label. The Try button is shown only when the saved trial value is -1.
 */
package com.dordeno.telepad.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dordeno.telepad.MainActivity;
import com.dordeno.telepad.R;
import com.dordeno.telepad.settings.AppSettings;

public class WantMoreDialogFragment extends DialogFragment {
    /**
     * Taken from getDialog() in onCreateView; the button listeners dismiss the dialog through it.
     */
    Dialog dialog;
    WantMoreListener listener;
    private AppSettings settings;
    private Button tryButton;

    /**
     * GONE, unlike INVISIBLE, removes the button from layout, so it leaves no blank space.
     */
    private void setTryVisible(boolean visible) {
        if (visible) {
            tryButton.setVisibility(View.VISIBLE);
        } else {
            tryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (WantMoreListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement WantMoreListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
        Log.d("WantMoreDialog", "want more");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_want_more, container, false);
        Button buyButton = v.findViewById(R.id.btn_buy);
        tryButton = v.findViewById(R.id.btn_try);
        dialog = getDialog();
        // Throws ClassCastException unless the host is MainActivity.
        String packName = ((MainActivity)getActivity()).getPackName();
        settings = AppSettings.create(getActivity().getBaseContext());


        tryButton.setOnClickListener(new TryClickListener(this));

        buyButton.setOnClickListener(new BuyClickListener(this));

        // For a label Buy and pack name Pro, this renders Buy - Pro with Pro in bold.
        buyButton.setText(Html.fromHtml(buyButton.getText()+ " - <b>"+ packName +"</b>"));

        if (settings.getTrial() == -1) {
            setTryVisible(true);
        } else {
            setTryVisible(false);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog();
    }
}
