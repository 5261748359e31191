/*
 * Finds servers on the current Wi-Fi network by UDP broadcast: discover sends one query to the
 * subnet's broadcast address on the given port and collects every reply that arrives within WAIT
 * milliseconds. Both the broadcast address and the phone's own address come from WifiManager as
 * little-endian ints, turned into bytes by toBytes.
 */
package com.dordeno.telepad.connection;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the PC servers of the Wi-Fi network: broadcasts a query on the discovery port
 * and collects the servers that answer with their name.
 */
public class UdpDiscovery {

    private static final byte[] QUERY = "DISCOVER".getBytes(StandardCharsets.US_ASCII);

    /**
     * How long the servers have to answer, in milliseconds
     */
    private static final int WAIT = 1500;

    private final WifiManager wifiManager;
    private final int port;

    public UdpDiscovery(Context context, int port) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.port = port;
    }

    /**
     * @return the servers that answered, named by their reply, addressed by the reply's sender
     */
    public List<DeviceEntry> discover() throws IOException {
        List<DeviceEntry> servers = new ArrayList<>();
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setBroadcast(true);
            socket.send(new DatagramPacket(QUERY, QUERY.length, getBroadcastAddress(), port));

            // One buffer serves every reply; each reply is decoded before the next receive
            // overwrites it, and a reply longer than 256 bytes is cut to 256.
            byte[] buffer = new byte[256];
            long end = System.currentTimeMillis() + WAIT;
            long left;
            // The remaining time is recomputed each round, so replies never extend the total wait;
            // left stays positive here, which matters because a timeout of 0 would block forever.
            while ((left = end - System.currentTimeMillis()) > 0) {
                socket.setSoTimeout((int) left);
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    // A timeout ends the collection normally; any other IOException propagates
                    // after the finally block closes the socket.
                    break;
                }
                String name = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
                servers.add(new DeviceEntry(name, reply.getAddress().getHostAddress()));
            }
        } finally {
            socket.close();
        }
        return servers;
    }

    /**
     * Broadcast address of the Wi-Fi network, from its DHCP info
     */
    private InetAddress getBroadcastAddress() throws IOException {
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // Without the network's address and mask there is no network to ask
        if (dhcp == null || dhcp.ipAddress == 0 || dhcp.netmask == 0) {
            throw new IOException("No Wi-Fi DHCP info");
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        return InetAddress.getByAddress(toBytes(broadcast));
    }

    /**
     * @return the phone's own Wi-Fi address, dotted
     */
    public String getLocalIp() {
        byte[] b = toBytes(wifiManager.getConnectionInfo().getIpAddress());
        // & 0xff turns each signed byte into 0..255, so the byte -64 prints as 192.
        return (b[0] & 0xff) + "." + (b[1] & 0xff) + "." + (b[2] & 0xff) + "." + (b[3] & 0xff);
    }

    /**
     * Android gives IPv4 addresses as little-endian ints
     */
    private static byte[] toBytes(int address) {
        return new byte[]{(byte) address, (byte) (address >> 8), (byte) (address >> 16), (byte) (address >> 24)};
    }
}
