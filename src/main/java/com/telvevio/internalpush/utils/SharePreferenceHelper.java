/*
 * Keeps each promotion's per-device state in the "innerpush_state" preferences, under keys of the
 * form id plus a suffix. init has to run before any other method, as all of them use the stored
 * preferences. readState copies the state into an Info, recordShow counts a show, and setStatus
 * sets the click flags.
 */
package com.telvevio.internalpush.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvevio.internalpush.data.Info;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per-device state of each promotion, by its id: shows in all and today, last show time (seconds),
 * clicked, red dot clicked.
 */
public class SharePreferenceHelper {
    private static SharedPreferences mSp;

    public static void init(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("innerpush_state", Context.MODE_PRIVATE);
    }

    public static void readState(Info info) {
        long id = info.getProId();
        info.setHaveShowedCount(mSp.getInt(id + "_count", 0));
        // The stored day count only counts when its day is today, so the count drops to 0 at local
        // midnight without any write.
        info.setHaveDayLimit(today().equals(mSp.getString(id + "_day", "")) ? mSp.getInt(id + "_day_count", 0) : 0);
        info.setLastShowTime(mSp.getLong(id + "_last", 0));
        info.setHaveClicked(mSp.getBoolean(id + "_clicked", false));
    }

    public static void recordShow(long id) {
        // Stored day yesterday with a count of 3: dayCount is 0, so today's count is written as 1
        // with today's date.
        int dayCount = today().equals(mSp.getString(id + "_day", "")) ? mSp.getInt(id + "_day_count", 0) : 0;
        // The total count grows by one and the last show time is stored in seconds.
        mSp.edit().putInt(id + "_count", mSp.getInt(id + "_count", 0) + 1)
                .putString(id + "_day", today())
                .putInt(id + "_day_count", dayCount + 1)
                .putLong(id + "_last", System.currentTimeMillis() / 1000)
                .apply();
    }

    /**
     * Status 2: the ad was clicked; 3: its red dot was clicked.
     */
    public static void setStatus(long id, int status) {
        // Any status other than 3 sets the clicked flag.
        mSp.edit().putBoolean(id + (status == 3 ? "_red_dot_clicked" : "_clicked"), true).apply();
    }

    public static boolean isRedDotClicked(long id) {
        return mSp.getBoolean(id + "_red_dot_clicked", false);
    }

    private static String today() {
        // Uses the device's time zone; Locale.US keeps the digits ASCII so stored and current days
        // compare equal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
