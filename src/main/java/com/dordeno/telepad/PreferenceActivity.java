package com.dordeno.telepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dordeno.telepad.settings.AppSettings;
import com.dordeno.telepad.settings.ToolbarController;

public class PreferenceActivity extends AppCompatActivity {

    AppSettings settings;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        settings = AppSettings.create(this);
        requestQueue = Volley.newRequestQueue(this);

        new ToolbarController(R.id.toolbar, this).showBackNavigation();

        // Each row toggles its check box, and each check box stores its setting
        CheckBox reverseScroll = findViewById(R.id.pref_check_reverse_scroll);
        CheckBox disableRotation = findViewById(R.id.pref_check_disable_rotation);
        CheckBox disableStandby = findViewById(R.id.pref_check_disable_standby);
        CheckBox volumeButtons = findViewById(R.id.pref_check_volume_buttons);
        reverseScroll.setChecked(settings.isReverseScroll());
        disableRotation.setChecked(settings.isDisableRotation());
        disableStandby.setChecked(settings.isDisableStandbyMode());
        volumeButtons.setChecked(settings.isVolumeButtonsEnabled());
        reverseScroll.setOnCheckedChangeListener(new ReverseScrollToggleListener(this));
        disableRotation.setOnCheckedChangeListener(new DisableRotationToggleListener(this));
        disableStandby.setOnCheckedChangeListener(new DisableStandbyToggleListener(this));
        volumeButtons.setOnCheckedChangeListener(new VolumeButtonsToggleListener(this));
        findViewById(R.id.pref_row_reverse_scroll).setOnClickListener(new ReverseScrollRowListener(this, reverseScroll));
        findViewById(R.id.pref_row_disable_rotation).setOnClickListener(new DisableRotationRowListener(this, disableRotation));
        findViewById(R.id.pref_row_disable_standby).setOnClickListener(new DisableStandbyRowListener(this, disableStandby));
        findViewById(R.id.pref_row_volume_buttons).setOnClickListener(new VolumeButtonsRowListener(this, volumeButtons));

        // The sliders show the stored values the way their listeners store them
        SeekBar sensitivity = findViewById(R.id.pref_seek_sensitivity);
        SeekBar scrollSpeed = findViewById(R.id.pref_seek_scroll_speed);
        SeekBar screenSensitivity = findViewById(R.id.pref_seek_screen_sensitivity);
        sensitivity.setProgress(settings.getSensitivity(50));
        scrollSpeed.setProgress(settings.getScrollSpeed(2) - 1);
        screenSensitivity.setProgress(50 - settings.getScreenSensitivity(5));
        sensitivity.setOnSeekBarChangeListener(new PreferenceSeekBarListener(this));
        scrollSpeed.setOnSeekBarChangeListener(new PreferenceSeekBarOffsetListener(this));
        screenSensitivity.setOnSeekBarChangeListener(new ScreenSensitivitySeekListener(this));

        Spinner touchpadPosition = findViewById(R.id.pref_spinner_touchpad_position);
        touchpadPosition.setAdapter(ArrayAdapter.createFromResource(this, R.array.touchpad_positions,
                android.R.layout.simple_spinner_dropdown_item));
        touchpadPosition.setSelection(settings.getGyroPosition(1), false);
        touchpadPosition.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        findViewById(R.id.pref_row_bluetooth).setOnClickListener(
                new PreferenceBluetoothClickListener(this, new Intent(this, BluetoothFinderActivity.class)));
        findViewById(R.id.pref_row_wifi).setOnClickListener(
                new PreferenceWifiClickListener(this, new Intent(this, WifiFinderActivity.class)));

        EditText promoCode = findViewById(R.id.pref_promo_code);
        findViewById(R.id.pref_promo_submit).setOnClickListener(
                new PromoCodeSubmitListener(this, this, promoCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored as the tutorial stores them: 0 Bluetooth, 1 Wi-Fi
        if (resultCode == Activity.RESULT_OK) {
            String address = data.getExtras().getString("device_address");
            if (requestCode == 1) {
                settings.setConnectivity(0).setBluetoothAddress(address).commit();
            } else if (requestCode == 2) {
                settings.setConnectivity(1).setWifiAddress(address).commit();
            }
        }
    }
}
