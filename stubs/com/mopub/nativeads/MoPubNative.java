/*
 * Stand-in for MoPub's native ad request (an ad service, not rebuilt): a request of a non-empty ad
 * unit gives a static native ad whose main image is a small PNG written to the app's cache,
 * otherwise the listener hears no fill, on the main looper.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MoPubNative {
    private static final String PIXEL_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final Context mContext;
    private final String mAdUnitId;
    private final MoPubNativeNetworkListener mListener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mListener = listener;
    }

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
                File image = new File(mContext.getCacheDir(), "mopub_" + mAdUnitId.hashCode() + ".png");
                try (FileOutputStream out = new FileOutputStream(image)) {
                    out.write(Base64.decode(PIXEL_PNG, Base64.DEFAULT));
                } catch (IOException e) {
                    mListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                    return;
                }
                mListener.onNativeLoad(new NativeAd(new StaticNativeAd(mAdUnitId, image.toURI().toString())));
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
