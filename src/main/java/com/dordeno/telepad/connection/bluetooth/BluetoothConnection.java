/*
 * connect returns at once after setState(2) and opens the RFCOMM socket on a new thread, because
 * socket.connect blocks; success hands the socket and its streams to BaseConnection.connected, and
 * any IOException closes the socket and calls onConnectionFailed.
 */
package com.dordeno.telepad.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.dordeno.telepad.connection.BaseConnection;
import com.dordeno.telepad.connection.DeviceEntry;

import java.io.IOException;
import java.util.UUID;

/**
 * Connection to a device over RFCOMM with the standard serial port UUID
 */
public class BluetoothConnection extends BaseConnection {

    private static final UUID SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BluetoothConnection(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public synchronized void connect(final DeviceEntry device) {
        setState(2);
        // The thread makes one attempt and ends; nothing here retries.
        new Thread(() -> open(device), "BluetoothConnectThread").start();
    }

    private void open(DeviceEntry device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothSocket socket = null;
        try {
            socket = adapter.getRemoteDevice(device.getAddress()).createRfcommSocketToServiceRecord(SERIAL_UUID);
            // Discovery slows the connection down
            adapter.cancelDiscovery();
            socket.connect();
            connected(socket, socket.getInputStream(), socket.getOutputStream(), device);
        } catch (IOException e) {
            if (socket != null) {
                // A close error is ignored so the failure is still reported through
                // onConnectionFailed.
                try {
                    socket.close();
                } catch (IOException closeError) {
                }
            }
            onConnectionFailed();
        }
    }
}
