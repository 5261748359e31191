/*
 * Media player panel whose buttons send key-state commands to the host activity, which onAttach
 * casts to KeyStateListener. onCreateView wires volume and stop as one-shot clicks, play as a
 * toggle, forward and rewind as held touches, and the label button as an opener for the player
 * picker. The picker is a target of this fragment with request code 1, so its choice comes back
 * through onActivityResult. There the choice is sent, shown on the label and saved, and
 * onCreateView restores the saved label on the next start.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.dordeno.telepad.R;
import com.dordeno.telepad.dialogs.PlayerPickerDialogFragment;
import com.dordeno.telepad.listener.KeyStateListener;
import com.dordeno.telepad.settings.AppSettings;

public class MediaPlayerFragment extends Fragment {
    private AppSettings settings;
    PlayerPickerDialogFragment playerDialog;
    private Button pickUpButton;
    private KeyStateListener keyStateListener;
    private int selectedPlayer = -1;
    /**
     * Starts true, so PlayPauseClickListener's first click sends 1028 and shows the pause image.
     */
    boolean playing = true;
    private int pendingRef = -1;

    /**
     * keyStateListener is assigned only in onAttach, so calling this before the fragment is attached
     * throws NullPointerException.
     */
    void sendCommand(int ref, byte action) {
        keyStateListener.onKeyState(ref, action);
    }

    /**
     * The ref is sent unchanged with action 1 on every click of the button.
     */
    private void bindButton(ImageButton button, int ref) {
        button.setOnClickListener(new MediaButtonClickListener(this, ref));
    }

    /**
     * Refs 1 to 4 pick an abbreviation string; any other value leaves the label text as it was.
     * pickUpButton is only set in onCreateView, so this must not run before the view exists.
     */
    public void setPlayerLabel(int ref) {
        switch (ref) {
            case 1:
                pickUpButton.setText(R.string.player_abbr_wmp);
                break;
            case 2:
                pickUpButton.setText(R.string.player_abbr_ppt);
                break;
            case 3:
                pickUpButton.setText(R.string.player_abbr_vlc);
                break;
            case 4:
                pickUpButton.setText(R.string.player_abbr_spotify);
                break;
        }
    }


    /**
     * Only request code 1, the one given to the picker in onCreate, is handled; a cancelled pick
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // A result with no "ref" extra falls back to player 1.
                    int ref = data.getIntExtra("ref", 1);
                    // The chosen player is announced to the host in the same way as a button
                    // press, with action 1.
                    keyStateListener.onKeyState(ref, (byte) 1);
                    setPlayerLabel(ref);
                    // settings is created in onCreateView, so this depends on the view having been
                    // built before the result arrives.
                    settings.setPlayer(ref).commit();
                    Log.d("MediaPlayerFragment", "player " + ref);
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            keyStateListener = (KeyStateListener) activity;
        } catch (ClassCastException error) {
            throw new ClassCastException(activity.toString() + " must implement KeyStateListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playerDialog = new PlayerPickerDialogFragment();
        // Code 1 here must match the case in onActivityResult, or the picked player is ignored.
        playerDialog.setTargetFragment(this, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_media_player, container, false);

        pickUpButton = rootView.findViewById(R.id.btn_player_pick_up);
        ImageButton volUpButton = rootView.findViewById(R.id.btn_player_vol_up);
        ImageButton volDownButton = rootView.findViewById(R.id.btn_player_vol_down);
        ImageButton playButton = rootView.findViewById(R.id.btn_player_play);
        ImageButton stopButton = rootView.findViewById(R.id.btn_player_stop);
        ImageButton rewindButton = rootView.findViewById(R.id.btn_player_rewind);
        ImageButton forwardButton = rootView.findViewById(R.id.btn_player_forward);


        // The command codes go straight to sendCommand: 1024 volume up, 1025 volume down, 1029
        // stop.
        bindButton(volUpButton, 1024);
        bindButton(volDownButton, 1025);
        bindButton(stopButton, 1029);

        playButton.setOnClickListener(new PlayPauseClickListener(this));
        pickUpButton.setOnClickListener(new PickPlayerClickListener(this));
        // Forward and rewind use touch listeners rather than clicks so that separate press and
        // release commands can be sent.
        forwardButton.setOnTouchListener(new ForwardTouchListener(this));
        rewindButton.setOnTouchListener(new RewindTouchListener(this));

        settings = AppSettings.create(getActivity().getBaseContext());
        // -1 means no player has been saved, so the label keeps its layout text.
        if (settings.getPlayer() != -1)
            setPlayerLabel(settings.getPlayer());

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
