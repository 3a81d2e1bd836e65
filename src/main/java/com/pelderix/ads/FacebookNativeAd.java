/*
 * Wraps one Facebook Audience Network native ad as a source in NativeAdLoader's waterfall. close
 * clears the timed-out flag and starts a fresh load. On success, the SDK callbacks fill adInfo
 * from the ad's headline, body and call-to-action and report the ad ready. On error they report
 * "2001", and they forward clicks. createNativeView binds the loaded ad to a FacebookNativeView.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Loads one Facebook Audience Network native ad per request for NativeAdLoader's waterfall; adInfo
 * is filled once a load succeeds.
 */
public class FacebookNativeAd extends NativeAdBase implements AdListener {
    private NativeAd nativeAd;
    private Context context;
    private String placementId;

    public FacebookNativeAd(Context context, AdConfig adConfig, String placementId, NativeAdLoader loader) {
        super(loader);
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getAdType() {
        return "2";
    }

    @Override
    public void close() {
        // The flag is reset so that onAdLoaded does not discard the answer to this new load.
        this.timedOut.set(false);
        // Each call builds a new NativeAd, which later callbacks and createNativeView read.
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public INativeViewEvent createNativeView(Context context) {
        // Destroys the previous binding, so only the newest FacebookNativeView holds the ad.
        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        nativeEvent = new FacebookNativeView(context, nativeAd);
        return nativeEvent;
    }

    @Override
    public void destroy() {
        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            adInfo = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // An answer that arrives after the waterfall has timed this source out is dropped, so a
        // late ready never reaches the loader.
        if (timedOut.get()) {
            return;
        }
        adInfo = new AdInfo();
        // Type 2 matches the value getAdType returns.
        adInfo.setType(2);
        adInfo.setTitle(nativeAd.getAdHeadline());
        adInfo.setDesc(nativeAd.getAdBodyText());
        adInfo.setCallToActionText(nativeAd.getAdCallToAction());
        listener.onAdLoaded(this);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdLogger.logDebug("facebook native error:" + adError.getErrorMessage());
        listener.reportError(this, "2001");
    }

    @Override
    public void onAdClicked(Ad ad) {
        listener.onAdClicked(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
