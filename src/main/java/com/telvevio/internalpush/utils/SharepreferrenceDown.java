/*
 * Maps each video url to the local file it was saved to, in the "innerpush_down" preferences. init
 * must run first; an unknown url gives null.
 */
package com.telvevio.internalpush.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Download records: the local file of each fetched url.
 */
public class SharepreferrenceDown {
    private static SharedPreferences mSp;

    public static void init(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("innerpush_down", Context.MODE_PRIVATE);
    }

    public static String getPath(String url) {
        return mSp.getString(url, null);
    }

    public static void putPath(String url, String path) {
        mSp.edit().putString(url, path).apply();
    }
}
