/*
 * Runs PcServer.java as a separate Java process and queues every line it prints so tests can
 * consume them in order. A daemon thread fills the queue. The constructor returns only after the
 * listening banner arrives, expect matches each later line while running the app's main looper,
 * and stop ends the process.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The PC server stand-in run as the README runs it, in its own process; its lines are read back.
 */
class PcServerProcess {
    private final Process process;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    PcServerProcess() throws IOException, InterruptedException {
        // Reuses the test JVM's own executable, falling back to "java" on the PATH.
        String java = ProcessHandle.current().info().command().orElse("java");
        // Error output is merged, so a crash message also lands in the queue and fails the next
        // expect.
        process = new ProcessBuilder(java, "stubs/pc-server/PcServer.java").redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
            }
        });
        // Daemon, so a reader still blocked on readLine never keeps the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        // poll gives null after 30 seconds, which also fails this check.
        assertEquals("listening on TCP 6142, UDP 6143", lines.poll(30, TimeUnit.SECONDS));
    }

    /** Waits for the server's next line, running the app's main looper meanwhile */
    void expect(String line) {
        try {
            // At most 300 polls of 50 ms, about 15 seconds; each empty poll runs the main looper
            // so the app's queued work can reach the server.
            for (int i = 0; i < 300; i++) {
                String next = lines.poll(50, TimeUnit.MILLISECONDS);
                if (next != null) {
                    assertEquals(line, next);
                    return;
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
        }
        fail("the PC server printed no line " + line);
    }

    void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
