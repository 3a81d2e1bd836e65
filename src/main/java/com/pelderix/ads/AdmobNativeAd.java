/*
 * Wraps an AdMob unified native ad behind NativeAdBase. close builds an AdLoader with this object
 * as the unified-native callback and an AdListener for failures and opens, then sends the request.
 * When an ad arrives, onUnifiedNativeAdLoaded keeps it and copies the headline, icon URI, body and
 * call-to-action into adInfo. It then tells the listener unless timedOut is set. createNativeView
 * wraps the kept ad in a fresh AdmobNativeAdView, and destroy releases both that view and the ad.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdmobNativeAd extends NativeAdBase implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private UnifiedNativeAd nativeAd;
    private AdConfig adConfig;
    private Context context;
    private String adUnitId;

    public AdmobNativeAd(Context context, AdConfig adConfig, String adUnitId, NativeAdLoader loader) {
        super(loader);
        this.adConfig = adConfig;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdType() {
        // Fixed type string for this wrapper, distinct from the "8" the MoPub wrapper returns.
        return "1";
    }

    @Override
    public void close() {
        // Clears the timeout flag for this new request, because onUnifiedNativeAdLoaded checks it
        // before giving the ready notice.
        this.timedOut.set(false);
        // Without a context no loader can be built, so the failure goes to the listener at once
        // and no request is sent.
        if (context == null) {
            listener.reportError(this, "2008");
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId);
        //注册监听器
        builder.forUnifiedNativeAd(this);
        NativeAdOptions.Builder builder1 = new NativeAdOptions.Builder();
        builder1.setRequestMultipleImages(false);

        AdLoader adLoader = builder.withNativeAdOptions(builder1.build()).withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String error = "admob status:" + errorCode;
                // The raw AdMob code only reaches the debug log; the listener always gets the
                // fixed code "2001".
                listener.reportError(AdmobNativeAd.this, "2001");
                AdLogger.logDebug(error);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // An opened ad is what this wrapper reports to the listener as a click.
                listener.onAdClicked(AdmobNativeAd.this);
            }

        }).build();
        //加载广告
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public INativeViewEvent createNativeView(Context context) {
        // Any previous view wrapper is destroyed first, so only the newest one stays live; the new
        // one wraps whatever nativeAd holds at this moment.
        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(context);
        nativeEvent = new AdmobNativeAdView(context, nativeAd, unifiedNativeAdView);
        return nativeEvent;
    }

    @Override
    public void destroy() {

        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            // adInfo is cleared only when an ad had been loaded; otherwise it is left as it was.
            adInfo = null;
        }
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        adInfo = new AdInfo();
        adInfo.setType(1);
        adInfo.setTitle(nativeAd.getHeadline());
        // The icon is optional on the loaded ad; without one, iconUrl is simply left unset.
        if (nativeAd.getIcon() != null) {
            adInfo.setIconUrl(nativeAd.getIcon().getUri().toString());
        }
        adInfo.setDesc(nativeAd.getBody());
        adInfo.setCallToActionText(nativeAd.getCallToAction());
        // Like the interstitial, an ad that arrives after the timeout gives no ready notice.
        if (!timedOut.get()) {
            listener.onAdLoaded(this);
        }
    }
}
