/*
 * Static fields live for the whole process, so values set on one screen stay visible to every
 * later screen and test until they are overwritten.
 */
package utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Shared state between the screens, and the app-list server's URLs (non-final so tests can point
 * them at the port they start the server on).
 */
public class ApiConfig {

    public static String selectedPath;
    public static Bitmap selectedBitmap;
    public static File selectedFile;

    public static String weLoveUrl = "http://localhost:8765/welove";
    public static String PLAY_STORE_LIST_URL = "http://localhost:8765/playstorelist";
}
