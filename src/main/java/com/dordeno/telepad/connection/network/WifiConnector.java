/*
 * Runs each connection attempt on a new WifiConnectThread. connectThread marks the current
 * attempt, and that thread checks it under this object's lock before it hands its socket on.
 */
package com.dordeno.telepad.connection.network;

import android.content.Context;
import android.os.Handler;

import com.dordeno.telepad.connection.BaseConnection;
import com.dordeno.telepad.connection.DeviceEntry;

public class WifiConnector extends BaseConnection {

	WifiConnectThread connectThread;

	public WifiConnector(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public synchronized void connect(DeviceEntry device) {
		// A pending attempt is closed and dropped here, so its thread no longer matches
		// connectThread.
		if (state == 2) {
			if (connectThread != null) {
				connectThread.closeSocket();
				connectThread = null;
			}
		}
		// Start the thread to connect with the given device
		connectThread = new WifiConnectThread(this, device);
		connectThread.start();

		setState(2);
	}

}
