/*
 * Finds servers to connect to over Wi-Fi and returns the chosen one to its caller. On creation it
 * either enables Wi-Fi and registers a receiver for network-state broadcasts, or starts a UDP
 * discovery scan at once. Found servers and addresses typed into the IP dialog go into the list
 * adapter. Tapping an entry hands it to the WifiConnector, whose messages reach WifiFinderHandler;
 * that handler returns the selected address as the result and finishes. The listeners and the scan
 * task share state through this activity's package-private fields.
 */
package com.dordeno.telepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dordeno.telepad.dialogs.IpAddressDialogFragment;
import com.dordeno.telepad.dialogs.IpEntryListener;
import com.dordeno.telepad.connection.DeviceEntry;
import com.dordeno.telepad.connection.DeviceListAdapter;
import com.dordeno.telepad.connection.UdpDiscovery;
import com.dordeno.telepad.connection.network.WifiConnector;
import com.dordeno.telepad.settings.ToolbarController;

/**
 * Wifi discovery activity
 * <p/>
 * Looks for servers on the discovery port.
 * Give the opportunity to fill the server address manually
 */
public class WifiFinderActivity extends AppCompatActivity implements IpEntryListener  {


    /**
     * Latest selected device
     */
    DeviceEntry selectedDevice;

    /**
     * Adapter containing the discovered servers
     */
    DeviceListAdapter deviceAdapter;

    /**
     * Server discovery
     */
    UdpDiscovery serverClient;

    /**
     * Latest scan process
     */
    WifiServerScanTask scanTask;

    /**
     * Progressbar displayed during a scan
     */
    ProgressBar progressBar;


    /**
     * Created in onCreate with this activity's handler, so its events arrive in WifiFinderHandler.
     */
    WifiConnector connectionManager;


    /**
     * Starts false each time enableWifiAndListen begins listening.
     */
    boolean wifiConnected;

    /**
     * WifiFinderHandler holds this activity only weakly.
     */
    private final Handler handler = new WifiFinderHandler(this);


    // OnItemClickListener :: Connect to the server on click

    private final AdapterView.OnItemClickListener itemClickListener = new WifiItemClickListener(this);


    /**
     * Application context
     */
    Context appContext;



    /**
     * Set only when Wi-Fi had to be enabled, so onDestroy unregisters it only in that case.
     */
    private BroadcastReceiver receiver;


    /**
     * Enables wifi and listens to its network state changes
     */
    private void enableWifiAndListen() {


        IntentFilter filterWifi = new IntentFilter();
        filterWifi.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiConnected = false;


        receiver = new WifiStateReceiver(this);
        // The system sends this broadcast, which never reaches a LocalBroadcastManager
        registerReceiver(receiver, filterWifi);

        // Wi-Fi is turned on only after the receiver is registered, so the resulting state change
        // reaches it.
        enableWifi();
    }

    /**
     * Turn on wifi at start
     */
    private void enableWifi() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }



    /**
     * Display a textual portion of the application
     *
     * @param message message to display
     */
    void showToast(int message) {
        Toast.makeText(getApplicationContext(), getResources()
                .getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Dialog to enter the local ip address manually
     */
    android.support.v4.app.DialogFragment ipDialog;

    @Override
    public void onIpEntered(String addr) {
        // An empty entry is ignored; otherwise the typed text is used as both name and address, so
        // it appears in the list as its own name.
        if (!addr.equals("")) {
            DeviceEntry deviceEntry = new DeviceEntry(addr, addr);
            deviceAdapter.add(deviceEntry);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_finder);
        Button searchButton = findViewById(R.id.btn_wifi_search);
        Button addButton = findViewById(R.id.btn_wifi_add);

        ListView deviceList = findViewById(R.id.list_wifi_devices);
        progressBar = findViewById(R.id.wifi_progressbar);
        appContext = getApplicationContext();

        // Discovery uses UDP port 6143; the scan task calls discover and getLocalIp on this
        // object.
        serverClient = new UdpDiscovery(getApplicationContext(),
                6143);

        // Proceed to wifi enabling if needed

        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Wi-Fi that is available but not connected is enabled first, with the progress bar shown
        // while waiting. When it is already connected or unavailable, the scan starts immediately.
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // If wifi is available we can enable it
        if (wifi.isAvailable() && !wifi.isConnected()) {
            enableWifiAndListen();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Else we may execute the discovery process directly
            scanTask = new WifiServerScanTask(this);
            // The task only touches deviceAdapter in onPostExecute, which runs on the main thread
            // after onCreate returns, so creating the adapter further down is still in time.
            scanTask.execute();
        }

        // Enable back navigation
        new ToolbarController(R.id.toolbar, this).showBackNavigation();

        // Handler shared with the connection manager
        connectionManager = new WifiConnector(this, handler);

        // Set up the UI

        // Server list
        deviceAdapter = new DeviceListAdapter(this);
        deviceList.setAdapter(deviceAdapter);

        // Taps go to WifiItemClickListener, which connects through connectionManager.
        deviceList.setOnItemClickListener(itemClickListener);

        // Ip address input dialog
        ipDialog = new IpAddressDialogFragment();

        // Button :: Refresh server list
        searchButton.setOnClickListener(new WifiSearchClickListener(this));

        // Button :: manual ip entering
        addButton.setOnClickListener(new ManualIpClickListener(this));

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only on the enable-Wi-Fi path, hence the null check.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (scanTask != null) {
            // A cancelled task skips onPostExecute, so the scan does not touch this destroyed
            // activity's views.
            scanTask.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }





}
