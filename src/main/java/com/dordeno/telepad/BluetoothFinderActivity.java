package com.dordeno.telepad;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dordeno.telepad.connection.DeviceEntry;
import com.dordeno.telepad.connection.DeviceListAdapter;
import com.dordeno.telepad.connection.bluetooth.BluetoothConnection;
import com.dordeno.telepad.settings.ToolbarController;

import java.util.Set;

public class BluetoothFinderActivity extends AppCompatActivity
{
    /**
     * Null when the device has no Bluetooth hardware. startScan and onDestroy test for this. The
     * private helpers are only reached from startScan's non-null branch or from request code 2,
     * which startScan issues only when the adapter exists.
     */
    final BluetoothAdapter bluetoothAdapter;
    ProgressBar progressBar;
    DeviceListAdapter deviceAdapter;
    DeviceEntry selectedDevice;

    BluetoothConnection connection;

    private final Handler discoveryHandler = new BluetoothFinderHandler(this);
    private final BroadcastReceiver discoveryReceiver = new BluetoothDiscoveryReceiver(this);
    private final AdapterView.OnItemClickListener itemClickListener = new BluetoothDeviceClickListener(this);

    /**
     * Constructor: Init Bluetooth adapter
     */
    public BluetoothFinderActivity()
    {
        super();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     *  Check availibility and start scanning for Bluetooth devices
     */
    final void startScan()
    {
        // If the adapter is null, then Bluetooth is not supported
        if (bluetoothAdapter == null) {
            // startScan runs on every onStart, so this message appears each time the activity
            // becomes visible.
            Toast.makeText(this, R.string.bt_not_support, Toast.LENGTH_SHORT).show();
        } else if (!bluetoothAdapter.isEnabled()) {
            // Bluetooth is disabled: ask the user to enable it
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 2 must match the case in onActivityResult, or the user's answer to the
            // enable prompt is ignored.
            startActivityForResult(enableIntent, 2);
        } else {
            // Display progress bar
            progressBar.setVisibility(View.VISIBLE);

            // Load already bonded devices into listview
            loadBondedDevices();
            // Start discovery (see discoveryReceive method)
            startDiscovery();
        }
    }

    /**
     * Convenient method to display a message through a Toast
     * @param resource a string resource id
     */
    final void showMessage(int resource)
    {
        Toast.makeText(getApplicationContext(), getResources().getString(resource), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts to look for not bonded devices
     */
    private void startDiscovery()
    {
        // If we're already discovering, stop that
        if (bluetoothAdapter.isDiscovering()) {
            // A scan can be started again while one is still running, for example on a later
            // onStart. Cancelling first means only one discovery is active.
            bluetoothAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Loads already bonded devices into listeview
     */
    private void loadBondedDevices()
    {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // If there are paired devices
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                DeviceEntry item = new DeviceEntry(device.getName(), device.getAddress());
                // The list survives onStart cycles, so without this check every rescan would add
                // the bonded devices again. The check relies on indexOf returning INVALID_POSITION
                // for entries that are not listed.
                final int pos = deviceAdapter.indexOf(item);

                // Only add devices not already in the list
                if (pos == AdapterView.INVALID_POSITION) {
                    deviceAdapter.add(item);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode){
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadBondedDevices();
                    startDiscovery();
                } else {
                    // user did not enable Bluetooth or an error occurred
                    Toast.makeText(this, R.string.cnx_not_authorised, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_finder);

        final Button searchButton = findViewById(R.id.btn_bluetooth_search);
        final ListView listView = findViewById(R.id.list_bluetooth_devices);
        // Must be assigned here because onStart, which always follows onCreate, calls startScan,
        // and startScan uses it.
        progressBar = findViewById(R.id.bt_progressbar);

        // Add Navigation to Toolbar
        new ToolbarController(R.id.toolbar, this).showBackNavigation();

        listView.setOnItemClickListener(itemClickListener);
        searchButton.setOnClickListener(new BluetoothStartClickListener(this));

        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND); // Don't forget to unregister during onDestroy
        // The same receiver is registered for two actions. The single unregisterReceiver in
        // onDestroy drops both registrations.
        this.registerReceiver(discoveryReceiver, filter);

        // Register for broadcasts when Bluetooth scanning finishes.
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoveryReceiver, filter);

        // Initialize the ListView with empty adapter
        deviceAdapter = new DeviceListAdapter(this);
        // The adapter has to exist before onStart fills it with bonded devices.
        listView.setAdapter(deviceAdapter);

        // The connection reports back through discoveryHandler, which was created with this
        // activity.
        connection = new BluetoothConnection(this, discoveryHandler);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (bluetoothAdapter != null) {
            // Discovery belongs to the adapter, not to this activity, so it would keep running
            // after destroy unless cancelled here.
            bluetoothAdapter.cancelDiscovery();
        }

        unregisterReceiver(discoveryReceiver);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        startScan();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
