package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.mopub.nativeads.NativeAd;

/**
 * Binds a MoPub native ad to the app's NativeAdView: its texts and main image, and MoPub's click
 * handling on the whole view.
 */
public class MoPubNativeView implements INativeViewEvent {
    private final Context context;
    private final MoPubNativeAd ad;
    private final NativeAd nativeAd;
    private NativeAdView view;

    public MoPubNativeView(Context context, MoPubNativeAd ad, NativeAd nativeAd) {
        this.context = context;
        this.ad = ad;
        this.nativeAd = nativeAd;
    }

    @Override
    public void registerView(NativeAdView nativeAdView) {
        view = nativeAdView;
        NativeAdViewBinder.fill(context, nativeAdView, ad.getAdInfo(), ad.getImageBytes());
        // prepare runs after the texts and image are filled, and it hands clicks on the whole view
        // to MoPub.
        nativeAd.prepare(nativeAdView);
    }

    @Override
    public void destroy() {
        // Only a registered view is cleared. Calling destroy before registerView, or a second
        // time, does nothing.
        if (view != null) {
            nativeAd.clear(view);
            view = null;
        }
    }
}
