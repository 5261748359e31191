/*
 * Stand-in for the licence server (the trial, offer, purchase and promotion hosts named in the
 * code; stubs/hosts points them at 127.0.0.1). Plain HTTP on 127.0.0.1 port 80, the port of the
 * code's http URLs. It refuses everything: after reading each request (request line, headers and
 * the body per Content-Length) it answers 404 and closes the connection, and logs one line per
 * request, e.g. "licence server: POST /offers/register -> 404". The 404 carries a short text body:
 * without one the JVM's HttpURLConnection gives Volley no error stream, and Volley then reports
 * no answer instead of the 404.
 * Run alone: java stubs/src/main/java/com/dordeno/telepad/stubs/LicenceServer.java
 */
package com.dordeno.telepad.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LicenceServer {
    private static final int PORT = 80;
    private static final byte[] NOT_FOUND =
            ("HTTP/1.1 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: 10\r\n"
                    + "Connection: close\r\n\r\nNot Found\n")
                    .getBytes(StandardCharsets.US_ASCII);

    private ServerSocket server;

    /** Binds 127.0.0.1:80, then serves on a daemon thread. */
    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        Thread thread = new Thread(this::serve, "licence-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                answer(socket);
            } catch (IOException e) {
                if (!server.isClosed())
                    System.out.println("licence server: " + e);
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        socket.setSoTimeout(5000);
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String requestLine = readLine(in);
        if (requestLine == null || requestLine.isEmpty())
            return;
        int length = 0;
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length"))
                length = Integer.parseInt(header.substring(colon + 1).trim());
        }
        in.readNBytes(length);

        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        System.out.println("licence server: " + parts[0] + " " + target + " -> 404");
        OutputStream out = socket.getOutputStream();
        out.write(NOT_FOUND);
        out.flush();
    }

    /** One line without its CRLF; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r')
                line.write(b);
        }
        if (b == -1 && line.size() == 0)
            return null;
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    public static void main(String[] args) throws Exception {
        new LicenceServer().start();
        System.out.println("licence server: listening on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }
}
