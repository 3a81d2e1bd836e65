/*
 * Requests a MoPub static native ad through MoPubNative, whose ViewBinder uses view IDs made once
 * in the static block. onNativeLoad keeps the ad, forwards clicks, and copies its text fields into
 * adInfo. It then fetches the main image through ImageLoader, and the listener hears of success
 * only from that image callback. Failures at each stage go to listener.reportError.
 * createNativeView and destroy manage the MoPubNativeView wrapper and the underlying ad.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.View;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests a MoPub static native ad. The ready callback runs only after the main image has downloaded, so
 * getImageBytes already holds the bytes when the listener sees the ad.
 */
public class MoPubNativeAd extends NativeAdBase implements MoPubNative.MoPubNativeNetworkListener {

    private int imageWidth = 1200;
    private int imageHeight = 627;
    private byte[] imageBytes;
    private NativeAd mopubNativeAd;
    private Context context;
    private AdConfig adConfig;
    private String adUnitId;

    public MoPubNativeAd(Context context, AdConfig adConfig, String adUnitId, NativeAdLoader loader) {
        super(loader);
        this.context = context;
        this.adConfig = adConfig;
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdType() {
        // Fixed type string, distinct from the "1" of the AdMob wrapper.
        return "8";
    }

    @Override
    public void close() {
        // Resets the timeout flag for this request; onNativeLoad drops the response if the flag is
        // set by the time it arrives.
        this.timedOut.set(false);
        // Binds the renderer to the layout, privacy-icon and call-to-action IDs generated in the
        // static block.
        ViewBinder viewBinder = new ViewBinder.Builder(layoutId)
                .privacyInformationIconImageId(privacyIconId)
                .callToActionId(callToActionId).build();

        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        MoPubNative moPubNative = new MoPubNative(context, adUnitId, this);
        // The static renderer is registered before makeRequest so that the loaded ad can be
        // rendered with this binder.
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        moPubNative.makeRequest();
    }

    @Override
    public INativeViewEvent createNativeView(Context context) {
        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        // Replaces any earlier view wrapper; the new one receives this object as well as the MoPub
        // ad.
        nativeEvent = new MoPubNativeView(context,this,mopubNativeAd);
        return nativeEvent;
    }

    @Override
    public void destroy() {

        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        if (mopubNativeAd != null) {
            mopubNativeAd.destroy();
            adInfo = null;
        }
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    @Override
    public void onNativeLoad(NativeAd mopubNativeAd) {

        // Bytes from an earlier ad are cleared before the timeout check, so a late response still
        // leaves getImageBytes returning null.
        imageBytes = null;
        if (timedOut.get()) {
            return;
        }
        try {
            this.mopubNativeAd = mopubNativeAd;

            // Impressions are ignored; only clicks are forwarded to the listener.
            this.mopubNativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                }

                @Override
                public void onClick(View view) {
                    listener.onAdClicked(MoPubNativeAd.this);
                }
            });

            BaseNativeAd baseNativeAd = mopubNativeAd.getBaseNativeAd();
            // The cast assumes a static ad. Any other kind throws ClassCastException, which the
            // catch below reports as "2004".
            StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;

            adInfo = new AdInfo();
            adInfo.setDesc(staticNativeAd.getText());
            adInfo.setType(3);
            adInfo.setIconUrl(staticNativeAd.getIconImageUrl());
            adInfo.setCallToActionText(staticNativeAd.getCallToAction());
            adInfo.setTitle(staticNativeAd.getTitle());
            // The ready notice waits for this download. onSuccess stores the bytes and then calls
            // onAdLoaded, while onError passes the loader's own error string on. timedOut is not
            // checked again inside these callbacks.
            ImageLoader.getInstance().loadImage(context, staticNativeAd.getMainImageUrl(), new ImageLoader.LoadCallback() {

                @Override
                public void onSuccess(byte[] imgBytes) {
                    imageBytes = imgBytes;
                    listener.onAdLoaded(MoPubNativeAd.this);
                }

                @Override
                public void onError(String error) {
                    imageBytes = null;
                    listener.reportError(MoPubNativeAd.this, error);
                }
            });

        } catch (Exception e) {
            listener.reportError(this, "2004");
            AdLogger.logDebugWithThrowable("MoPub error:", e);
        }

    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // The MoPub code is only logged; the listener gets the fixed "2001".
        String error = "MoPub errorCode : " + errorCode.toString();
        listener.reportError(this, "2001");
        AdLogger.logDebug(error);
    }

    // 让控件ID 全局唯一，避免和现有ID 冲突
    private static final AtomicInteger idGenerator = new AtomicInteger(1);

    /**
     * Each of the three IDs is drawn once when the class loads. The counter starts at 1, so they
     * come out as 1, 2 and 3.
     */
    public static final int layoutId;
    public static final int privacyIconId;
    public static final int callToActionId;

    static {
        layoutId = generateViewId();
        privacyIconId = generateViewId();
        callToActionId = generateViewId();
    }

    /**
     * Lock-free counter: it reads the current value, computes the next one, and retries if another
     * thread changed the counter between the read and compareAndSet. It returns the value it read,
     * so the first call gives 1 and leaves 2 behind.
     */
    private static int generateViewId() {
        for (; ; ) {
            final int result = idGenerator.get();
            int newValue = result + 1;
            // 0x00FFFFFF caps IDs at 24 bits. For example, when result is 0x00FFFFFF, that value
            // is returned and 1 is stored for the next call.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (idGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
