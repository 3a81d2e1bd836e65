package com.telvevio.base.util;

import android.util.Log;

/**
 * Debug log of the base utilities; logs only while isDebug is true.
 */
public class CMLog {

    private static final String TAG = "CMLog";

    /**
     * Public and mutable, and it starts true. Setting it false silences every d call.
     */
    public static boolean isDebug = true;

    public static boolean isDebugModel() {
        return isDebug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }
}
