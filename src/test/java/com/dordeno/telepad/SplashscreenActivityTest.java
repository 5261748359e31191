/*
 * Checks where the splash screen leads after its delay. On first run it finishes and opens the
 * tutorial, and once connectivity 1 is stored it opens the main screen instead.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordeno.telepad.settings.AppSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    private static String nextScreen() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // Advances the main looper by two seconds so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheTutorialAndLaterRunsTheMainScreen() {
        assertEquals(TutorialActivity.class.getName(), nextScreen());
        AppSettings.create(RuntimeEnvironment.getApplication()).setConnectivity(1).commit();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
