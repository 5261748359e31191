package com.dordeno.telepad;

import android.os.Bundle;
import android.support.v4.a.aq;
import android.support.v4.a.ax;
import android.support.v4.a.bo;
import android.widget.TextView;

import com.dordeno.telepad.panels.Resettable;
import com.dordeno.telepad.panels.Step2Listener;
import com.dordeno.telepad.panels.TutorialStep1Fragment;
import com.dordeno.telepad.panels.TutorialStep2Fragment;
import com.dordeno.telepad.panels.TutorialStep3Fragment;

public class TutorialActivity extends aq implements Resettable, Step2Listener {

    private android.support.v4.a.ai currentFragment;
    int currentStep = 1;
    private TextView stepLabel;
    private ax fragmentManager;
    android.support.v4.a.ai[] fragments = new android.support.v4.a.ai[3];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_tutorial);
        stepLabel = (TextView) findViewById(R.id.tuto_step_nb);
        setStep(currentStep);

        setupPager();
        currentFragment = fragments[0];

        getSupportFragmentManager().a(new TutorialBackStackListener(this));
    }


    final void setStep (int step) {
        currentStep = step;
        stepLabel.setText(String.valueOf(step));
    }

    final void showFragment(android.support.v4.a.ai fragment, boolean addToBackStack, boolean animate) {
        if (currentFragment != null && currentFragment != fragment) {
            hideFragment(currentFragment, animate);
        }
        currentFragment = fragment;
        bo transaction = fragmentManager.a();

        int animId = getSupportFragmentManager().c() < currentStep - 1 ? R.anim.slide_in_left : R.anim.slide_in_right;

        if (animate) {
            transaction.a(
                    animId,
                    R.anim.fade_out,
                    animId,
                    R.anim.fade_out);

        }
        transaction.c(fragment);

        if (addToBackStack)
            transaction.a((String) null);

        transaction.a();
    }

    private void setupPager() {
        bo transaction = fragmentManager.a();
        fragments[0] = new TutorialStep1Fragment();
        fragments[1] = new TutorialStep2Fragment();
        fragments[2] = new TutorialStep3Fragment();

        transaction
                .a(R.id.tuto_pager, fragments[0])
                .a(R.id.tuto_pager, fragments[1])
                .a(R.id.tuto_pager, fragments[2])
                .b(fragments[1])
                .b(fragments[2])
                .a();
    }

    @Override
    public void reset() {
        showFragment(fragments[1], true, true);
        setStep(2);
    }

    /**
     * Hide a fragment without destroying it
     */

    public void hideFragment(android.support.v4.a.ai fragment, boolean animate) {
        bo transaction = fragmentManager.a();
        if (animate)
            transaction.a(
                    R.anim.slide_in_right,
                    R.anim.fade_out,
                    R.anim.slide_in_right,
                    R.anim.fade_out);
        transaction.b(fragment); // Hide fragment
        transaction.a();
    }

    @Override
    public void onFinderCancelled() {
    }

    @Override
    public void onBluetoothDeviceSelected() {
        showFragment(fragments[2], true, false);
        setStep(3);
    }

    @Override
    public void onWifiDeviceSelected() {
        showFragment(fragments[2], true, false);
        setStep(3);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
