// Stand-in for the image editor SDK's foundation: no editor service; it only records the start.
package com.adobe.creativesdk.foundation;

import android.content.Context;

public class AdobeCSDKFoundation {
    private static Context context;

    public static void initializeCSDKFoundation(Context context) {
        AdobeCSDKFoundation.context = context;
    }

    /** The context it was started with, or null before the start. */
    public static Context getContext() {
        return context;
    }
}
