/*
 * Wraps one Unity Ads placement as an interstitial of type 3 that reports to an
 * InterstitialAdAdapter. loadAd installs a UnityAdsListener bound to this instance, and that
 * listener then reports readiness, clicks, close and errors. showAd plays the placement only when
 * the SDK reports it ready and the context is an Activity.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

import com.admuing.danmaku.Danmaku;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class UnityInterstitialAd extends AdAdapter {

    InterstitialAdAdapter listener;
    AdConfig placement;
    String placementId;

    public UnityInterstitialAd(AdConfig placement, String placementId, InterstitialAdAdapter listener) {
        super(listener);
        this.listener = listener;
        this.placement = placement;
        this.placementId = placementId;
    }

    @Override
    public String getAdType() {
        return "3";
    }

    @Override
    public void loadAd(Context context) {
        // A null context reports error 2008 and skips the listener setup.
        if (context == null) {
            if (listener != null) {
                listener.reportError(this, "2008");
            }
            AdLogger.logDebug("Unity interstitial load() empty context");
            return;
        }
        UnityAds.setListener(new UnityAdsListener(this, context));

        // If the placement is already ready, loaded is reported right away. Otherwise the
        // listener's onUnityAdsReady reports it later.
        if (UnityAds.isReady(placementId)) {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        }
    }

    @Override
    public void showAd(Context context) {
        if (context == null) {
            if (listener != null) {
                listener.reportError(this, "2008");
            }
            AdLogger.logDebug("Unity interstitial show() empty context");
            return;
        }
        // A placement that is not ready and a context that is not an Activity both fail with code
        // 2001.
        if(isReady()){
                if(context instanceof Activity){
                    UnityAds.show((Activity)context,placementId);
                } else {
                    if (listener != null){
                        listener.reportError(this,"2001");
                    }
                    AdLogger.logDebug("Unity interstitial show() context is not activity");
                }
        }else{
            if (listener != null) {
                listener.reportError(this,"2001");
            }
            AdLogger.logDebug("Unity interstitial show() not ready");
        }
    }

    @Override
    public boolean isReady() {
        return UnityAds.isReady(placementId);
    }

    @Override
    public void destroy() {
        Danmaku.hide();
    }

    /**
     * This map is static, shared by every instance and keyed by Unity placement id. The listener
     * reads it when it reports impressions and shows the overlay.
     */
    public static Map<String, String> placementExtras = new HashMap<>();

}
