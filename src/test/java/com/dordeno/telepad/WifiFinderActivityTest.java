/*
 * Tests the Wi-Fi finder against a server on this machine. A UDP socket on 6143 answers each
 * discovery packet with "PC", and a TCP socket on 6142 accepts the finder's connection. Tests
 * start that server before or after opening the finder to check when scans run. await polls in
 * real time while idling the main looper, since answers come from other threads. tearDown closes
 * both sockets, which also ends the reply thread.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dordeno.telepad.connection.DeviceEntry;
import com.dordeno.telepad.host.PhoneHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WifiFinderActivityTest {

    private ActivityController<WifiFinderActivity> controller;
    private WifiFinderActivity activity;
    private DatagramSocket udp;
    /**
     * Both stay null in tests that start no server, hence the checks in tearDown.
     */
    private ServerSocket tcp;

    private void open() throws Exception {
        // The phone's Wi-Fi is connected: the finder scans at once
        PhoneHost.prepare();
        controller = Robolectric.buildActivity(WifiFinderActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the sockets releases the fixed ports before the next test binds them again.
        if (controller != null) controller.destroy();
        if (udp != null) udp.close();
        if (tcp != null) tcp.close();
    }

    /** A PC server: answers each discovery with "PC", accepts one connection */
    private void startServer() throws Exception {
        udp = new DatagramSocket(6143);
        // Backlog 1 on the loopback address only, enough for the single connection a test makes.
        tcp = new ServerSocket(6142, 1, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    // A new 64-byte buffer for each query; its contents are never read, so any
                    // datagram gets an answer.
                    byte[] buffer = new byte[64];
                    DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                    udp.receive(query);
                    // The reply goes back to the query's source address and port, and its two
                    // bytes are what the finder lists as the name.
                    udp.send(new DatagramPacket("PC".getBytes(), 2, query.getSocketAddress()));
                }
            } catch (Exception e) {
            }
        }).start();
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // Up to 100 checks 50 ms apart, about 5 seconds, then one final check decides.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.list_wifi_devices);
    }

    private void addIp(String ip) {
        activity.findViewById(R.id.btn_wifi_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ip_text)).setText(ip);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsServerAndTapReturnsItsAddress() throws Exception {
        startServer();
        open();

        await(() -> list().getCount() == 1);
        DeviceEntry server = (DeviceEntry) list().getItemAtPosition(0);
        assertEquals("PC", server.getName());
        // The reply came from loopback, so the entry's address is 127.0.0.1.
        assertEquals("127.0.0.1", server.getAddress());

        list().performItemClick(null, 0, 0);
        // Blocks until the connection made by the tap reaches the server.
        Socket accepted = tcp.accept();
        // If the finder keeps the connection open, the final read fails the test after 5 seconds
        // instead of hanging.
        accepted.setSoTimeout(5000);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("127.0.0.1", shadowOf(activity).getResultIntent().getStringExtra("device_address"));
        // The finder hangs up once connected
        assertEquals(-1, accepted.getInputStream().read());
    }

    @Test
    public void searchAndWifiConnectingAfterTheFinderOpenedEachScan() throws Exception {
        startServer();
        PhoneHost.prepare();
        // Wi-Fi is reported disconnected before the finder opens, so the search click starts the
        // first scan.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        controller = Robolectric.buildActivity(WifiFinderActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.btn_wifi_search).performClick();
        await(() -> list().getCount() == 1);
        // The system tells that Wi-Fi is now connected
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)));
        // A second entry shows that the broadcast started another scan and its answer was added as
        // well.
        await(() -> list().getCount() == 2);
    }

    @Test
    public void searchScansAgain() throws Exception {
        open();
        // No server is listening yet, so the first scan ends in the not-found toast.
        await(() -> ShadowToast.showedToast(activity.getString(R.string.wifi_server_not_found)));
        startServer();
        activity.findViewById(R.id.btn_wifi_search).performClick();
        await(() -> list().getCount() == 1);
    }

    @Test
    public void emptyIpAddsNothingAndAnIpIsListed() throws Exception {
        open();
        addIp("");
        assertEquals(0, list().getCount());
        addIp("127.0.0.1");
        // A typed address is listed with itself as both name and address.
        assertEquals(new DeviceEntry("127.0.0.1", "127.0.0.1"), list().getItemAtPosition(0));
    }

    @Test
    public void tapWithNoServerToastsUnableToConnect() throws Exception {
        open();
        addIp("127.0.0.1");
        // Nothing listens on 6142 here, so the connection fails with a toast and the manager's
        // state ends at 0.
        list().performItemClick(null, 0, 0);
        await(() -> ShadowToast.showedToast(activity.getString(R.string.cnx_unable_to_connect)));
        assertEquals(0, activity.connectionManager.getState());
    }
}
