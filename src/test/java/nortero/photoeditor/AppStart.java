/*
 * Finds the launcher activity through the package manager instead of naming it, builds it, waits
 * until the new-apps section is visible, then prints the visible text of the whole window. The
 * server is stopped in finally so it never outlives the run.
 */
package nortero.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import applist.AppListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app's start (README): the manifest's Application and launcher activity under Robolectric,
 * with the app-list server from stubs/ on loopback; prints what the start screen shows.
 * Run alone with -Dtest=AppStart; its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppListServer server = TestSupport.startServer(new File("stubs/applist.json"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            final View apps = activity.findViewById(R.id.lyNewApps);
            // The waitFor result is ignored: if the section never shows, whatever is visible gets
            // printed anyway.
            TestSupport.waitFor(new TestSupport.Condition() {
                public boolean holds() {
                    return apps.getVisibility() == View.VISIBLE;
                }
            });
            System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName()
                    + ", showing \"" + activity.getTitle() + "\":");
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A hidden view and everything under it are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of the hl_itemwelove row get an "app: " prefix, so a title inside it
                // prints as "  app: " plus its text; deeper levels inherit that indent unchanged.
                print(((ViewGroup) view).getChildAt(i), view.getId() == R.id.hl_itemwelove ? indent + "  app: " : indent);
            }
        }
    }
}
