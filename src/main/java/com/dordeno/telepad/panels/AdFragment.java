/*
 * Holds a banner AdView that loads an ad when the view is created, unless the saved settings
 * report isSecondFirstRun(). It forwards pause, resume and destroy to the AdView. showAd() can
 * also be called later to reveal the view and request an ad.
 */
package com.dordeno.telepad.panels;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dordeno.telepad.R;
import com.dordeno.telepad.settings.AppSettings;

public class AdFragment extends Fragment {
    private AdView adView;
    private Activity activity;
    private AppSettings settings;


    /**
     * Each call builds a fresh default request and asks the view to load it; adView must already
     * exist, so call this only after onCreateView.
     */
    public void showAd() {
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ad, container, false);
        adView = v.findViewById(R.id.ad_view);

        activity = getActivity();
        settings = AppSettings.create(activity.getBaseContext());
        if (!settings.isSecondFirstRun()) {
            showAd();
        }

        return v;
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }
}
