package com.dordeno.telepad;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dordeno.telepad.settings.AppSettings;

public class SplashscreenActivity extends AppCompatActivity {

    AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        settings = AppSettings.create(this);

        new Handler().postDelayed(new SplashNavigator(this), 1000);
    }
}
