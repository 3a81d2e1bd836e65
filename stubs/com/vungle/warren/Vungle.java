/*
 * Stand-in for the Vungle ad network's SDK (an ad service, not rebuilt): only the members the ad
 * SDK's core calls, and the fields it reads by reflection (_instance, storage). init with a
 * non-empty app id succeeds, otherwise fails; a load of a non-empty placement after init is
 * stored and can play once; each callback comes later on the main looper. The play callback is
 * kept so that a test can drive a person's click.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Vungle {
    public static PlayAdCallback playCallback;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Vungle _instance;
    private final Storage storage = new Storage();

    public static void init(final String appId, Context context, final InitCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    callback.onError(new IllegalArgumentException("empty app id"));
                    return;
                }
                if (_instance == null) {
                    _instance = new Vungle();
                }
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return _instance != null;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (_instance == null) {
                    callback.onError(placementId, new IllegalStateException("Vungle is not initialized"));
                } else if (TextUtils.isEmpty(placementId)) {
                    callback.onError(placementId, new IllegalArgumentException("no fill"));
                } else {
                    _instance.storage.save(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return _instance != null && _instance.storage.findValidAdvertisementForPlacement(placementId) != null;
    }

    public static void playAd(final String placementId, Object adConfig, final PlayAdCallback callback) {
        playCallback = callback;
        final boolean playable = canPlayAd(placementId);
        if (playable) {
            _instance.storage.remove(placementId);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    callback.onError(placementId, new IllegalStateException("no ad to play"));
                    return;
                }
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
