/*
 * Stand-in for the PC-side server program that the app remote-controls (not part of this repository).
 * Answers discovery datagrams on UDP 6143 with its name, accepts the app on TCP 6142 and prints one
 * readable line per received event frame.
 *
 * Run: java stubs/pc-server/PcServer.java [name]
 */

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PcServer {

    public static void main(String[] args) throws IOException {
        byte[] name = (args.length > 0 ? args[0] : "PC").getBytes(StandardCharsets.UTF_8);

        DatagramSocket udp = new DatagramSocket(6143);
        Thread discovery = new Thread(() -> {
            byte[] buffer = new byte[256];
            while (true) {
                try {
                    DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                    udp.receive(query);
                    udp.send(new DatagramPacket(name, name.length, query.getSocketAddress()));
                } catch (IOException e) {
                    System.out.println("discovery: " + e);
                }
            }
        });
        discovery.setDaemon(true);
        discovery.start();

        ServerSocket tcp = new ServerSocket(6142);
        System.out.println("listening on TCP 6142, UDP 6143");
        while (true) {
            Socket socket = tcp.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        System.out.println("connected " + socket.getInetAddress().getHostAddress());
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                System.out.println(frame(in));
            }
        } catch (EOFException e) {
            // end of stream
        } catch (IOException e) {
            System.out.println("error " + e.getMessage());
        }
        System.out.println("disconnected");
    }

    /** Reads one frame: a type byte, then its fields (big-endian) */
    static String frame(DataInputStream in) throws IOException {
        int type = in.readUnsignedByte();
        switch (type) {
            case 1: return "move " + in.readShort() + " " + in.readShort();
            case 2: return "press " + in.readShort();
            case 3: return "release " + in.readShort();
            case 4: return "click " + in.readShort();
            case 5: return "wheel " + in.readShort();
            case 6: return "key " + in.readShort();
            case 7: return "keyup " + in.readShort();
            case 8: return "text " + in.readUTF();
            case 9: return "media " + in.readShort() + " " + in.readByte();
            case 10: return "system " + in.readShort() + " " + in.readByte();
            case 11: {
                StringBuilder line = new StringBuilder("modifiers");
                int count = in.readUnsignedByte();
                for (int i = 0; i < count; i++) {
                    line.append(' ').append(in.readByte());
                }
                return line.toString();
            }
            default: throw new IOException("unknown frame type " + type);
        }
    }
}
