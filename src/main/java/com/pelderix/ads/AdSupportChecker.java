/*
 * Tells whether a network's SDK is packaged in the app. It looks up a class name for the network
 * id and tries to load that class.
 */
package com.pelderix.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether a network's SDK is in the app, by the network id that the config's items name.
 */
public class AdSupportChecker {
    /**
     * Maps each network id to one class from that network's SDK. An id with no entry, such as "5",
     * counts as unsupported.
     */
    private static final Map<String, String> SDK_CLASSES = new HashMap<>();

    static {
        SDK_CLASSES.put("1", "com.google.android.gms.ads.AdView");
        SDK_CLASSES.put("2", "com.facebook.ads.AdView");
        SDK_CLASSES.put("3", "com.unity3d.ads.UnityAds");
        SDK_CLASSES.put("4", "com.vungle.warren.Vungle");
        SDK_CLASSES.put("6", "com.adcolony.sdk.AdColony");
        SDK_CLASSES.put("7", "com.applovin.sdk.AppLovinSdk");
        SDK_CLASSES.put("8", "com.mopub.mobileads.MoPubView");
    }

    public static boolean isSupported(String networkId) {
        String className = SDK_CLASSES.get(networkId);
        if (className == null) {
            return false;
        }
        try {
            // This load succeeds only when the SDK is in the app. A missing class is logged and
            // reported as false.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            AdLogger.logDebug(networkId + " sdk not found");
            return false;
        }
    }
}
