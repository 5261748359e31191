/*
 * Walks the three-step tutorial the way a user would. Step 1's button leads to step 2, and back
 * returns one step. Picking a Bluetooth or Wi-Fi device in its finder stores it and moves to step
 * 3, and step 3's button finishes and opens the main screen. The controller is kept so pick can
 * take the tutorial through the lifecycle a finder causes between starting it and returning its
 * result.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dordeno.telepad.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private ActivityController<TutorialActivity> controller;
    private TutorialActivity activity;

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the click's posted work before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStep(String step, int shownButton) {
        assertEquals(step, ((TextView) activity.findViewById(R.id.tuto_step_nb)).getText().toString());
        // isShown needs every parent visible too, so it tells which step's layout is on screen.
        assertTrue(activity.findViewById(shownButton).isShown());
    }

    /** Picks a device in the finder the button opens; the tutorial is stopped meanwhile, as under a finder */
    private void pick(int button, Class<?> finder, String address) {
        click(button);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(finder.getName(), request.intent.getComponent().getClassName());
        // The tutorial goes to the background with its state saved and comes back only to started;
        // the result then arrives before resume, so the step change must work along this path.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("device_address", address));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepsThroughPickingADeviceAndBackToTheMainScreen() {
        controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        activity = controller.get();
        assertStep("1", R.id.tuto_step1_done_btn);
        click(R.id.tuto_step1_done_btn);
        assertStep("2", R.id.tuto_step2_wifi_btn);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertStep("1", R.id.tuto_step1_done_btn);
        click(R.id.tuto_step1_done_btn);

        pick(R.id.tuto_step2_bluetooth_btn, BluetoothFinderActivity.class, "00:11:22:33:44:55");
        // A fresh AppSettings reads what the pick stored.
        AppSettings settings = AppSettings.create(activity);
        assertEquals(0, settings.getConnectivity());
        assertEquals("00:11:22:33:44:55", settings.getBluetoothAddress());
        assertStep("3", R.id.tuto_step3_done_btn);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertStep("2", R.id.tuto_step2_wifi_btn);

        // The Wi-Fi button's image also opens the Wi-Fi finder; this second pick replaces the
        // Bluetooth choice with connectivity 1.
        pick(R.id.tuto_step2_wifi_btn_img, WifiFinderActivity.class, "127.0.0.1");
        assertEquals(1, settings.getConnectivity());
        assertEquals("127.0.0.1", settings.getWifiAddress());
        assertStep("3", R.id.tuto_step3_done_btn);

        click(R.id.tuto_step3_done_btn);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
