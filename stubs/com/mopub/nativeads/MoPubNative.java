/*
 * Stand-in for MoPub's native ad request (an ad service, not rebuilt): a request of a non-empty ad
 * unit gives a static native ad, otherwise the listener hears no fill, on the main looper.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MoPubNative {
    private final String mAdUnitId;
    private final MoPubNativeNetworkListener mListener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    /**
     * The renderer is dropped here, unlike MoPub, which registers it to render native ads.
     */
    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdUnitId)) {
                    mListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                    return;
                }
                mListener.onNativeLoad(new NativeAd(new StaticNativeAd(mAdUnitId)));
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
