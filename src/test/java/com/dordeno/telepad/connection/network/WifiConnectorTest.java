/*
 * Checks that when a second connect starts while the first is still pending, only the second
 * reports a connection and becomes the connector's device. The test holds the connector's monitor,
 * so the first connect thread, once it has reached the local listening socket, stays BLOCKED on
 * it, and the second connect is made inside the same block. Leaving the block frees both threads,
 * which are joined, and draining the main looper then delivers the handler's messages before the
 * asserts.
 */
package com.dordeno.telepad.connection.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dordeno.telepad.connection.DeviceEntry;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectorTest {

    @Test
    public void aNewerConnectWinsOverTheAttemptStillPending() throws Exception {
        List<String> connected = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    connected.add(msg.getData().getString("device_name"));
                }
            }
        };
        WifiConnector connector = new WifiConnector(RuntimeEnvironment.getApplication(), handler);
        // Plays the PC without ever calling accept; the backlog of 2 lets both attempts finish
        // their TCP connect on loopback port 6142.
        try (ServerSocket pc = new ServerSocket(6142, 2, InetAddress.getLoopbackAddress())) {
            WifiConnectThread older;
            WifiConnectThread newer;
            synchronized (connector) {
                connector.connect(new DeviceEntry("older", "127.0.0.1"));
                older = connector.connectThread;
                // The older attempt has reached the PC and waits for the connector
                while (older.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(5);
                }
                connector.connect(new DeviceEntry("newer", "127.0.0.1"));
                newer = connector.connectThread;
            }
            older.join(5000);
            newer.join(5000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList("newer"), connected);
            assertEquals("newer", connector.getDeviceName());
            connector.stop();
        }
    }
}
