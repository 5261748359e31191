package com.dordeno.telepad.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dordeno.telepad.R;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A connection to the PC, reporting to its handler:
 * message 1 with the state in arg1 (0 none, 2 connecting, 3 connected),
 * message 4 once a device is connected, message 5 with a text under "toast".
 */
public abstract class BaseConnection {

    protected final Context context;
    protected final Handler handler;
    protected int state;

    private DeviceEntry device;
    private Closeable link;
    private OutputStream output;

    /**
     * Frames are written off the caller's thread, in order
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ConnectionWriter");
        thread.setDaemon(true);
        return thread;
    });

    public BaseConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    public abstract void connect(DeviceEntry device);

    public void connected(Socket socket, DeviceEntry device) {
        try {
            connected(socket, socket.getInputStream(), socket.getOutputStream(), device);
        } catch (IOException e) {
            onConnectionFailed();
            stop();
        }
    }

    /**
     * Starts the connected stream: keeps the output and reads the input until the connection ends
     */
    protected synchronized void connected(final Closeable link, final InputStream input, OutputStream output, DeviceEntry device) {
        this.link = link;
        this.output = output;
        this.device = device;

        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[256];
            try {
                while (input.read(buffer) != -1) {
                    // The PC sends nothing the app reads
                }
            } catch (IOException e) {
            }
            connectionLost(link);
        }, "ConnectedThread");
        reader.setDaemon(true);
        reader.start();

        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);

        setState(3);
    }

    public void onConnectionFailed() {
        Message msg = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", context.getString(R.string.cnx_unable_to_connect));
        msg.setData(bundle);
        handler.sendMessage(msg);

        setState(0);
    }

    /**
     * Closes the connection
     */
    public synchronized void stop() {
        if (link != null) {
            try {
                link.close();
            } catch (IOException e) {
            }
        }
        link = null;
        output = null;
        device = null;
        setState(0);
    }

    public void disconnect() {
        stop();
    }

    /**
     * Sends one frame to the connected device, nothing when not connected
     */
    public synchronized void write(final byte[] frame) {
        if (state != 3 || output == null) {
            return;
        }
        final OutputStream out = output;
        final Closeable current = link;
        writer.execute(() -> {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                connectionLost(current);
            }
        });
    }

    /**
     * @return the connected device's name, null when none
     */
    public synchronized String getDeviceName() {
        return device == null ? null : device.getName();
    }

    private synchronized void connectionLost(Closeable lost) {
        // Only the connection still in use; an old one ends after stop()
        if (link == lost) {
            stop();
        }
    }
}
