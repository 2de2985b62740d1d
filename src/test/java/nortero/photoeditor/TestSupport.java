/*
 * Shared helpers for the Robolectric tests. startServer binds an AppListServer on a free loopback
 * port and rewrites the static ApiConfig list URLs, so it must run before an activity that fetches
 * them is built. waitFor pumps the paused main looper while the server's replies arrive on other
 * threads.
 */
package nortero.photoeditor;

import android.os.Looper;

import applist.AppListServer;

import java.io.File;

import utils.ApiConfig;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app-list server from stubs/ on loopback, and waiting on the main looper. */
public final class TestSupport {

    public interface Condition {
        boolean holds();
    }

    /** Starts the server on a free port with the given data file and points ApiConfig at it. */
    public static AppListServer startServer(File data) throws Exception {
        AppListServer server = new AppListServer(data);
        server.start(0);
        ApiConfig.weLoveUrl = server.url(AppListServer.WE_LOVE_PATH);
        ApiConfig.PLAY_STORE_LIST_URL = server.url(AppListServer.PLAY_STORE_PATH);
        return server;
    }

    /** Runs the paused main looper until the condition holds, for 10 s at most. */
    public static boolean waitFor(Condition condition) throws InterruptedException {
        // 400 rounds with a 25 ms sleep make the 10 s cap; idle() first runs whatever callbacks
        // the reply has posted to the main looper.
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more, so a condition met during the last round still counts.
        return condition.holds();
    }
}
