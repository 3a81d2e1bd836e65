/*
 * Stand-in for Google Mobile Ads' unified native ad: texts named after its ad unit and no icon. A
 * click on a view bound to it opens the ad, as the ad listener hears it.
 */
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    private final String mAdUnitId;
    AdListener mAdListener;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        mAdUnitId = adUnitId;
        mAdListener = adListener;
    }

    public String getHeadline() {
        return "AdMob " + mAdUnitId;
    }

    public String getBody() {
        return "Native ad of " + mAdUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public void destroy() {
        mAdListener = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
