/*
 * Stand-in for the Unity Ads network's SDK (an ad service, not rebuilt): only the members the ad
 * SDK's core calls. initialize with a non-empty game id makes the placements ready on the main
 * looper, and the listener hears onUnityAdsReady for each placement asked about so far; an empty
 * game id fails. show starts the placement's ad, then finishes it completed. The current listener
 * is kept so that a test can drive a person's click.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.properties.SdkProperties;
import com.unity3d.ads.webview.WebViewApp;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public static IUnityAdsExtendedListener listener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> sAskedPlacements = new LinkedHashSet<String>();
    private static boolean sInitialized;
    private static boolean sReady;

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED, NOT_INITIALIZED, SHOW_ERROR
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE
    }

    public static void initialize(final Activity activity, final String gameId, IUnityAdsExtendedListener adsListener) {
        listener = adsListener;
        if (TextUtils.isEmpty(gameId)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
                }
            });
            return;
        }
        sInitialized = true;
        SdkProperties.setLocalWebViewFile(activity.getFilesDir() + "/UnityAdsWebApp.html");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                WebViewApp.create(activity);
                sReady = true;
                for (String placementId : sAskedPlacements.toArray(new String[0])) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setListener(IUnityAdsExtendedListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        sAskedPlacements.add(placementId);
        return sReady;
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = isReady(placementId);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onUnityAdsError(sInitialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED, placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
