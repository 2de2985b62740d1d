/*
 * One static deadline shared by every caller: markBackPress sets it windowMillis ahead on the
 * boot-time clock, which wall-clock changes don't move, and isBackPressedAgain is true until it
 * passes.
 */
package utils;

import android.os.SystemClock;

/**
 * Remembers until when a second Back press counts as a repeat.
 */
public class BackPressHelper {

    private static long windowEnd;

    public static void markBackPress(long windowMillis) {
        windowEnd = SystemClock.elapsedRealtime() + windowMillis;
    }

    public static boolean isBackPressedAgain() {
        // Before any mark windowEnd is 0, so this returns false.
        return SystemClock.elapsedRealtime() < windowEnd;
    }
}
