/*
 * Runs a three-step tutorial by keeping three fragments added in one container and switching which
 * one is visible, rather than replacing them. Moving forward shows a step with a back-stack entry
 * and updates the step label. When the user goes back, the back-stack listener uses the entry
 * count to show the earlier step again. currentStep must stay in line with the back stack, since
 * both the slide direction and the back handling compare the entry count with currentStep - 1.
 */
package com.dordeno.telepad;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.dordeno.telepad.panels.Resettable;
import com.dordeno.telepad.panels.Step2Listener;
import com.dordeno.telepad.panels.TutorialStep1Fragment;
import com.dordeno.telepad.panels.TutorialStep2Fragment;
import com.dordeno.telepad.panels.TutorialStep3Fragment;

public class TutorialActivity extends FragmentActivity implements Resettable, Step2Listener {

    /**
     * The fragment now visible; showFragment hides it before showing another.
     */
    private android.support.v4.app.Fragment currentFragment;
    /**
     * Step number shown in the label, from 1 to 3 along the shown paths.
     */
    int currentStep = 1;
    private TextView stepLabel;
    private FragmentManager fragmentManager;
    /**
     * Indexed by step minus one and filled in setupPager.
     */
    android.support.v4.app.Fragment[] fragments = new android.support.v4.app.Fragment[3];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_tutorial);
        stepLabel = findViewById(R.id.tuto_step_nb);
        // setStep writes to stepLabel, so the label lookup must come first.
        setStep(currentStep);

        setupPager();
        // Step 1 is the fragment setupPager leaves visible.
        currentFragment = fragments[0];

        getSupportFragmentManager().addOnBackStackChangedListener(new TutorialBackStackListener(this));
    }


    final void setStep (int step) {
        currentStep = step;
        stepLabel.setText(String.valueOf(step));
    }

    final void showFragment(android.support.v4.app.Fragment fragment, boolean addToBackStack, boolean animate) {
        if (currentFragment != null && currentFragment != fragment) {
            // Hiding runs in its own transaction that never goes on the back stack, so popping an
            // entry only undoes the show; TutorialBackStackListener then re-shows the earlier step
            // itself.
            hideFragment(currentFragment, animate);
        }
        currentFragment = fragment;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Callers run setStep only after this, so currentStep is still the step being left. Going
        // forward from step 2 with 1 entry gives 1 < 1, false, so slide_in_right. Going back from
        // step 3 leaves 1 entry, and 1 < 2 picks slide_in_left.
        int animId = getSupportFragmentManager().getBackStackEntryCount() < currentStep - 1 ? R.anim.slide_in_left : R.anim.slide_in_right;

        if (animate) {
            transaction.setCustomAnimations(
                    animId,
                    R.anim.fade_out,
                    animId,
                    R.anim.fade_out);

        }
        // Fragments are only shown and hidden, so each keeps its views and state between steps.
        transaction.show(fragment);

        // These entries are what the back-stack listener counts; backward moves pass false so no
        // entry is added.
        if (addToBackStack)
            transaction.addToBackStack(null);

        transaction.commit();
    }

    private void setupPager() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All three are added in one transaction, with steps 2 and 3 hidden, so only step 1
        // appears at start.
        fragments[0] = new TutorialStep1Fragment();
        fragments[1] = new TutorialStep2Fragment();
        fragments[2] = new TutorialStep3Fragment();

        transaction
                .add(R.id.tuto_pager, fragments[0])
                .add(R.id.tuto_pager, fragments[1])
                .add(R.id.tuto_pager, fragments[2])
                .hide(fragments[1])
                .hide(fragments[2])
                .commit();
    }

    @Override
    public void reset() {
        // Shows step 2 with a back-stack entry and animation, so back returns to step 1.
        showFragment(fragments[1], true, true);
        setStep(2);
    }

    /**
     * Hide a fragment without destroying it
     */

    public void hideFragment(android.support.v4.app.Fragment fragment, boolean animate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate)
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.fade_out,
                    R.anim.slide_in_right,
                    R.anim.fade_out);
        transaction.hide(fragment); // Hide fragment
        transaction.commit();
    }

    @Override
    public void onFinderCancelled() {
    }

    @Override
    public void onBluetoothDeviceSelected() {
        // Both device choices lead to step 3 without animation, with a back-stack entry so back
        // returns to step 2.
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
