package com.aiming.mdt.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import server.LoopbackServer;

/**
 * Test helper: serves an app key's config on loopback, with the networks' keys and the given
 * placements, points the SDK at it and inits the SDK with it.
 */
public final class AdsInit {

    public static String init(Activity game, LoopbackServer server, String appKey, String entries) throws InterruptedException {
        serve(game, server, appKey, entries);
        // This is a one-slot array because the callback can only use effectively final locals.
        // Null means no answer yet.
        final String[] result = new String[1];
        AdtAds.init(game, appKey, new Callback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError(String error) {
                result[0] = "error " + error;
            }
        });
        // This waits at most 500 rounds of about 10 ms, some 5 s, and returns null if the SDK
        // never answers.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            idle();
        }
        return result[0];
    }

    /** Points the SDK at the loopback server and, unless entries is null, serves the app key's config there. */
    public static void serve(Activity game, LoopbackServer server, String appKey, String entries) {
        // The SDK finds its config url in the app's metadata under AdtAds.CONFIG_URL. It is set
        // here through Robolectric's package manager.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString(AdtAds.CONFIG_URL, server.url("/config"));
        // With null entries, nothing is served at /config/ plus the app key, so init for that key
        // fails.
        if (entries != null) {
            server.files.put("/config/" + appKey, ("{\"names\":{\"sdk\":\"" + server.url("/sdk") + "\",\"tk\":\"" + server.url("/tk") + "\"},"
                    + "\"labels\":{\"3\":\"unity-game\",\"4\":\"vungle-app\",\"7\":\"applovin-key\"},\"entries\":[" + entries + "]}").getBytes());
        }
    }

    /** Lets the SDK's threads and the main looper run for a moment. */
    public static void idle() throws InterruptedException {
        // The sleep gives background threads time to post their work before the main looper runs
        // it.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A placement of the given type, filled by one network, or by the SDK's own ads when network is null. */
    public static String placement(int id, int type, String network, String networkPlacement) {
        // For example, placement(101, 4, "1", "admob-1") gives
        // {"id":101,"type":4,"placements":[{"summary":"1","title":"admob-1","quantity":10}]}. With
        // a null network it gives {"id":101,"type":4,"weights":1}.
        return "{\"id\":" + id + ",\"type\":" + type + (network == null ? ",\"weights\":1}"
                : ",\"placements\":[{\"summary\":\"" + network + "\",\"title\":\"" + networkPlacement + "\",\"quantity\":10}]}");
    }
}
