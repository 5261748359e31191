/*
 * Shows the player list from the players string-array as an untitled, transparent dialog at the
 * bottom of the screen. onCreateView fills the list and routes row taps to
 * PlayerItemClickListener, which sends the choice to this fragment's target fragment and dismisses
 * it. onStart then sets the window's animation, gravity and offset.
 */
package com.dordeno.telepad.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordeno.telepad.R;

public class PlayerPickerDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_player_popup, container, false);

        ListView list = v.findViewById(R.id.listPlayer);

        list.setAdapter(
                ArrayAdapter.createFromResource(
                        getActivity(), R.array.players,
                        R.layout.row_player_picker
                )
        );

        list.setOnItemClickListener(new PlayerItemClickListener(this));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is shown as a plain embedded fragment, which has
        // no dialog window to place.
        if (getDialog() == null) {
            return;
        }

        // set the animations to use on showing and hiding the dialog
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.PopupBottomAnimation);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float offsetDp = 45;
        // With bottom gravity, y lifts the window up from the bottom edge; 45 dp on a density-2.0
        // screen gives 90 pixels.
        params.y = (int) (offsetDp * metrics.density);
        window.setAttributes(params);
    }
}
