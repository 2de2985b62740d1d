/*
 * Robolectric tests for AdViewActivity against a local app-list server fed from a file. start()
 * starts the server and builds the activity, and the @After method stops whatever server the test
 * started. The tests cover the listed apps and a tapped link, the double-Back exit, and an empty
 * served list.
 */
package adview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import applist.AppListServer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import nortero.photoeditor.R;
import nortero.photoeditor.TestSupport;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdViewActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private AppListServer server;

    /**
     * The server is kept in a field so stopServer can reach it, and it is running before the
     * activity is built.
     */
    private AdViewActivity start(File data) throws Exception {
        server = TestSupport.startServer(data);
        return Robolectric.buildActivity(AdViewActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Null when the test failed before the server was started.
        if (server != null) server.stop();
    }

    @Test
    public void listsServedAppsUnderHeaderAndOpensTappedLink() throws Exception {
        AdViewActivity activity = start(new File("stubs/applist.json"));
        ListView list = activity.findViewById(R.id.lstplaystorelist);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The list fills asynchronously, so the test polls; a count above 1 means the header plus
        // at least one app.
        assertTrue(TestSupport.waitFor(() -> adapter.getCount() > 1));
        assertEquals(1, adapter.getHeadersCount());
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the single header row.
        for (int i = 1; i < adapter.getCount(); i++) {
            names.add(((PlayStoreResponse.PlayStore) adapter.getItem(i)).name);
        }
        assertEquals(Arrays.asList("Collage Maker", "Sticker Camera", "Text on Photo",
                "Background Eraser"), names);

        // Position 2 is the second app because position 0 is the header; its click must start a
        // view intent for that app's link.
        adapter.getView(2, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stickercam",
                intent.getDataString());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        AdViewActivity activity = start(new File("stubs/applist.json"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        activity.onBackPressed();
        assertEquals("Tap Again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 3.1 seconds the first press's window has run out, so this press counts as a new
        // first press and shows a second toast instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // Two seconds after the second press is still inside its three-second window, so this
        // third press finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyServedListClosesScreen() throws Exception {
        File empty = tmp.newFile("apps.json");
        // The server then serves an empty JSON array in place of the stub list.
        Files.write(empty.toPath(), "[]".getBytes());
        AdViewActivity activity = start(empty);
        assertTrue(TestSupport.waitFor(activity::isFinishing));
    }
}
