/*
 * Hands out unique JPEG paths in one fixed output folder; lastTime is static, so uniqueness across
 * calls holds within one process.
 */
package utils;

import java.io.File;

public class ImageFiles {

    private static long lastTime;

    /** A new file in the app's output folder, the one AlbumsActivity lists. */
    public static File createOutputFile() {
        File dir = new File("/sdcard/PhotoEditorStudio");
        dir.mkdirs();
        // Never reuses a name: later than the last one handed out and past any file already there.
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        while (new File(dir, "IMG_" + time + ".jpg").exists()) {
            // E.g. if IMG_500.jpg exists and the clock reads 500, the loop moves to 501; lastTime
            // becomes 501, so the next call starts at 502 or later.
            time++;
        }
        lastTime = time;
        return new File(dir, "IMG_" + time + ".jpg");
    }
}
