/*
 * Robolectric tests of BluetoothFinderActivity against the shadowed default adapter, which setUp
 * enables with one bonded device named PC before each test builds the activity. They check that
 * tapping a device ends the activity with its address, that rescans and discovery broadcasts list
 * each device once, and that a missing adapter is reported by toast.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BluetoothFinderActivityTest {

    /**
     * Used both as the bonded device and in a discovery broadcast, so one address reaches the list
     * by two paths.
     */
    private final BluetoothDevice bonded = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");

    @Before
    public void setUp() {
        shadowOf(bonded).setName("PC");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded));
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.list_bluetooth_devices);
    }

    @Test
    public void tapBondedDeviceConnectsAndReturnsItsAddress() throws Exception {
        BluetoothFinderActivity activity = Robolectric.buildActivity(BluetoothFinderActivity.class).setup().get();
        assertEquals(1, list(activity).getCount());

        list(activity).performItemClick(null, 0, 0);
        // Thread.sleep lets work on other threads progress while idle runs whatever reached the
        // main looper, for up to 100 rounds of 50 ms, 5 s in all.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("00:11:22:33:44:55", shadowOf(activity).getResultIntent().getStringExtra("device_address"));
    }

    @Test
    public void rescanAndDiscoveryListEachDeviceOnce() {
        BluetoothFinderActivity activity = Robolectric.buildActivity(BluetoothFinderActivity.class).setup().get();
        activity.findViewById(R.id.btn_bluetooth_search).performClick();
        // putExtra replaces EXTRA_DEVICE on the same intent: the bonded device is sent once, then
        // the new one twice, and the count of 2 shows that neither repeat added a row.
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, bonded);
        activity.sendBroadcast(found);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB"));
        activity.sendBroadcast(found);
        activity.sendBroadcast(found);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(activity).getCount());
    }

    @Test
    public void noAdapterToastsNotSupported() {
        // Robolectric resets this static setting between tests, so it does not reach the other
        // tests.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BluetoothFinderActivity activity = Robolectric.buildActivity(BluetoothFinderActivity.class).setup().get();
        assertEquals(activity.getString(R.string.bt_not_support), ShadowToast.getTextOfLatestToast());
    }
}
