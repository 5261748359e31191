/*
 * Panel of four OS command buttons (shutdown, restart, lock and hibernate) that send codes 1024 to
 * 1027 with action 1 to the host activity. The host must implement KeyCodeListener, which onAttach
 * checks and stores, and every click passes through sendOsCommand. The button layout also has a
 * touch listener that leaves all touches to normal handling.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dordeno.telepad.R;
import com.dordeno.telepad.listener.KeyCodeListener;

public class OsCommandsFragment extends Fragment {
    private KeyCodeListener osCallbacks;

    /**
     * osCallbacks is only set in onAttach.
     */
    void sendOsCommand(int code, byte action) {
        this.osCallbacks.onKeyCode(code, action);
    }

    private void bindButton(ImageButton button, final int code) {
        button.setOnClickListener(new OsButtonClickListener(this, code));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.osCallbacks = (KeyCodeListener) activity;
        } catch (ClassCastException error) {
            throw new ClassCastException(activity.toString() + " must implement KeyCodeListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_os_commands, container, false);
        ImageButton shutdownButton = rootView.findViewById(R.id.btn_shutdown);
        ImageButton restartButton = rootView.findViewById(R.id.btn_restart);
        ImageButton lockButton = rootView.findViewById(R.id.btn_lock);
        ImageButton hibernateButton = rootView.findViewById(R.id.btn_hibernate);

        // That listener returns false, so button clicks still go through.
        rootView.findViewById(R.id.layout_btns).setOnTouchListener(new OsCommandsTouchListener(this));

        // These codes share values with the media panel's 1024 and 1025 but go through onKeyCode
        // rather than onKeyState.
        bindButton(shutdownButton, 1024);
        bindButton(restartButton, 1025);
        bindButton(lockButton, 1026);
        bindButton(hibernateButton, 1027);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
