/*
 * Drives the launcher screen, PhotoPickActivity, under Robolectric against a loopback
 * AppListServer that is started before and stopped after every test, so the activity's list
 * requests reach stubs/applist.json or a replacement file. Tests build the activity through
 * start() and click views through tap(), which hands back the next Intent the activity launched.
 * Most assertions therefore check what a click started rather than screen state, while the
 * app-list tests pump the main looper until the HTTP reply has changed the views.
 */
package nortero.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adview.AdViewActivity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import applist.AppListServer;
import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import view.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private AppListServer server;
    private PhotoPickActivity activity;

    @Before
    public void setUp() throws Exception {
        // The path is relative, so the tests must run from the project root; the server must be up
        // before start(), since it rewrites the URLs the activity fetches.
        server = TestSupport.startServer(new File("stubs/applist.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(PhotoPickActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the oldest unread started Intent, so a click that launches
     * nothing gives null, or an Intent left unread by an earlier step.
     */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void manifestStartsFoundationAndLauncherBindsViews() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The only sign that MyApplication passed itself to initializeCSDKFoundation is the
        // context the foundation class keeps.
        assertSame(app, AdobeCSDKFoundation.getContext());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PhotoPickActivity.class.getName(), launch.getComponent().getClassName());
        start();
        // Only non-null is checked: every public view field must be bound by the time setup()
        // returns.
        for (View v : new View[] {activity.lygallery, activity.lycamera, activity.lymywork,
                activity.lymoreapps, activity.lypick1, activity.lypick2, activity.imgbanner,
                activity.hl_itemwelove, activity.scrollView, activity.lyNewApps}) {
            assertNotNull(v);
        }
    }

    @Test
    public void moreAppsRateAndShareLink() {
        start();
        Intent more = tap(activity.lymoreapps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().contains(activity.getString(R.string.account)));
        // The rate link must be a market: URI for this app's own package, compared exactly.
        assertEquals("market://details?id=nortero.photoeditor", tap(activity.lypick1).getDataString());
        Intent chooser = tap(activity.lypick2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("play.google.com/store/apps/details?id=nortero.photoeditor"));
    }

    @Test
    public void servedAppsShowAndTapOpensStorePage() throws Exception {
        start();
        HorizontalListView hl = activity.hl_itemwelove;
        // The list arrives over real HTTP on another thread, so the paused looper is pumped until
        // the reply is handled; 4 is the number of items the served list must give here.
        assertTrue(TestSupport.waitFor(() -> activity.lyNewApps.getVisibility() == View.VISIBLE
                && hl.getChildCount() == 4));
        assertEquals(4, hl.getAdapter().getCount());
        View child = hl.getChildAt(2);
        // Coordinates are in hl's own space: x is the middle of the third child, for example left
        // 200 and width 100 give 250, and y is half the child's height.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getHeight() / 2f;
        // A DOWN and an UP at the same point 50 ms apart form a plain tap on the third item.
        hl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        hl.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("market://details?id=com.example.textonphoto",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyListHidesAppsAndKeepsStartScreen() throws Exception {
        // The default server is swapped for one reading a temp file holding an empty array, so
        // every list request gets an empty list.
        server.stop();
        File empty = File.createTempFile("applist", ".json");
        empty.deleteOnExit();
        Files.write(empty.toPath(), "[]".getBytes());
        server = TestSupport.startServer(empty);
        ActivityController<PhotoPickActivity> controller =
                Robolectric.buildActivity(PhotoPickActivity.class).create();
        activity = controller.get();
        // create() runs no looper tasks, so the reply can only be handled after this.
        activity.lyNewApps.setVisibility(View.VISIBLE);
        controller.start().postCreate(null).resume().visible();
        // GONE can come only from the activity handling the empty reply, since it was forced
        // VISIBLE before the looper ran; the screen must also stay open.
        assertTrue(TestSupport.waitFor(() -> activity.lyNewApps.getVisibility() == View.GONE));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFinishesAndOpensExitScreen() {
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(AdViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsNeverFillSoGalleryTapShowsNoInterstitialAndBannerStays() {
        start();
        // The gallery click starts ACTION_PICK at once; with InterstitialAd.isLoaded() always
        // false no interstitial runs, so no second Intent follows and the banner stays visible.
        assertEquals(Intent.ACTION_PICK, tap(activity.lygallery).getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.imgbanner.getVisibility());
    }
}
