/*
 * Shared helpers for the Robolectric tests. startBackend and stopBackend go in pairs: the first
 * starts a server and publishes its address in a system property that the HTTP client reads, and
 * the second clears that property before stopping the server. waitFor steps the main looper in 16
 * ms slices with short real sleeps between them, so results from other threads can post back and
 * be seen. waitForUploadedTotal builds on waitFor by matching the backend's log output.
 */
package com.weldeza.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import backend.BackendServer;
import com.sdk.http.HttpClient;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The backend replacement from stubs/ on a free port, the app's signature, and waiting for work off the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend replacement and points the app's host setting at it. */
    public static BackendServer startBackend() throws IOException {
        // Port 0 leaves the choice of a free port to the system; server.port() reads back the port
        // actually bound.
        BackendServer server = new BackendServer(0, Paths.get("stubs/backend"));
        server.start();
        // Set after start so that the bound port is known; requests go only to the loopback
        // address.
        System.setProperty(HttpClient.HOST_SETTING, "127.0.0.1:" + server.port());
        return server;
    }

    public static void stopBackend(BackendServer server) {
        // The property is cleared before the server stops, so nothing read afterwards points at a
        // closed port.
        System.clearProperty(HttpClient.HOST_SETTING);
        server.stop();
    }

    /** Gives the app the signing certificate that an installed app has and Robolectric leaves out. */
    public static void signApp() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Replaces any existing signatures with a single certificate built from this hex string.
        info.signatures = new Signature[]{new Signature("308201a2")};
    }

    /** Waits until the backend answers an upload with this user's total of coins. */
    public static void waitForUploadedTotal(long coins) {
        waitFor(() -> ShadowLog.getLogsForTag("weldeza").stream()
                .anyMatch(log -> log.msg.contains("\"coins\":" + coins + "}")));
    }

    /** Runs the main looper, a frame at a time, until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, so the wait lasts at most 10 real
        // seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass advances the looper by 16 ms, about one frame, before testing, so the
            // condition is checked at least once even if the deadline has already passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // The real sleep gives background threads time to finish and post their results to
                // the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is turned into an AssertionError, so JUnit reports it as a test
                // failure.
                throw new AssertionError(e);
            }
        }
    }
}
