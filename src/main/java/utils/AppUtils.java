/*
 * Stateless static helpers: a connectivity check, intents that open an app's store page or any
 * link, and a timestamped path for camera captures.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class AppUtils {

    /**
     * Returns false when there is no active network at all (null info); otherwise it reports
     * whether that network is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the store app on the package's page, or the web store page without one. */
    public static void openAppPage(Context context, String packageName) {
        // Only a missing handler triggers the fallback; other exceptions from the first start
        // propagate, and an ActivityNotFoundException from the second start is not caught here.
        try {
            context.startActivity(newViewIntent(context, "market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            context.startActivity(newViewIntent(context,
                    "https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static void openLink(Activity activity, String url) {
        // The caller is always an Activity, so no new-task flag is needed; the url is parsed
        // exactly as given.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A new file for the camera to write into, in the public Pictures folder. */
    public static File createCameraFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The mkdirs result is ignored; it also returns false when the folder already exists.
        dir.mkdirs();
        // Only the path is built here, not the file: IMG_ followed by the current millisecond
        // count.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Both attempts in openAppPage use this, so the fallback gets the same flag handling as the
     * first try.
     */
    private static Intent newViewIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
