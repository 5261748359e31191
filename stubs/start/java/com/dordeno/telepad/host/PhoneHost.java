package com.dordeno.telepad.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StoreStandIn;
import com.dordeno.telepad.stubs.LicenceServer;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Stand-in for the phone that hosts the app: Robolectric plays the phone. It does the host's part
 * only (a connected Wi-Fi with loopback DHCP info, an ANDROID_ID, the store stand-in registered as the phone's
 * store, the licence server stand-in running), launches the manifest's launcher activity, follows
 * each activity it starts and prints which screen shows and its visible texts.
 * Run: mvn -q test -Dtest=PhoneHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

    private static LicenceServer licenceServer;

    /**
     * The host's part, done before any screen is created. Returns the phone's store.
     */
    public static StoreStandIn prepare() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Discovery broadcasts to the address this gives: 127.255.255.255
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.netmask = 0x000000ff;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Each prepare call sets a new random ANDROID_ID, whereas on a phone the value stays the
        // same for the app from one launch to the next.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));

        StoreStandIn store = new StoreStandIn(app);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", StoreStandIn.class.getName()), store);

        if (licenceServer == null) {
            licenceServer = new LicenceServer();
            try {
                licenceServer.start();
            } catch (BindException e) {
                // The licence server stand-in is already running on this machine
            }
        }
        return store;
    }

    @Test
    public void start() throws Exception {
        prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("screen " + activity.getClass().getSimpleName() + ":" + texts);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
