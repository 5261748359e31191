package com.dordeno.telepad.connection.network;

import com.dordeno.telepad.connection.DeviceEntry;

import java.io.IOException;
import java.net.Socket;

class WifiConnectThread extends Thread {
	private Socket socket;
	private final DeviceEntry endpoint;

	final WifiConnector owner;

	public WifiConnectThread(WifiConnector owner, DeviceEntry endpoint) {
		this.owner = owner;
		this.endpoint = endpoint;
	}

	public void closeSocket() {
		// The socket is only set once the connection has been made
		if (socket == null)
			return;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void run() {
		setName("WifiConnectThread");

		Socket tmpSocket = null;
		try {
			tmpSocket = new Socket(endpoint.getHost(), 6142);
			owner.setState(2);
		} catch (IOException e) {
			owner.onConnectionFailed();
			owner.stop();
			return;
		}
		socket = tmpSocket;

		synchronized (owner) {
			// A newer connect replaced this attempt: its socket is not handed on
			if (owner.connectThread != this) {
				closeSocket();
				return;
			}
			owner.connectThread = null;
		}

		owner.connected(socket, endpoint);
	}
}
