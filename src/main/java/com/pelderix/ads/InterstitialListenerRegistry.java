/*
 * Process-wide singleton that maps an ad mark string to an interstitial listener in a HashMap.
 * Registering again under the same mark replaces the previous listener. getListener returns null
 * for a mark that was never registered or has been removed.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

public class InterstitialListenerRegistry {
    private static final InterstitialListenerRegistry instance = new InterstitialListenerRegistry();
    private Map<String, InterstitialAdListener> listeners = new HashMap<>();

    public static InterstitialListenerRegistry getInstance() {
        return instance;
    }

    public void registerListener(String adMark, InterstitialAdListener listener) {
        listeners.put(adMark, listener);
    }

    public InterstitialAdListener getListener(String adMark) {
        return listeners.get(adMark);
    }

    public void removeListener(String adMark) {
        listeners.remove(adMark);
    }
}
