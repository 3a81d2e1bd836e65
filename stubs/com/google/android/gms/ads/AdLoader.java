/*
 * Stand-in for Google Mobile Ads' native ad loader: a load with a non-empty ad unit gives a
 * unified native ad named after the unit, otherwise the ad listener hears no fill, on the main
 * looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(AdRequest request) {
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mBuilder.mAdUnitId)) {
                    if (mBuilder.mAdListener != null) {
                        mBuilder.mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                } else if (mBuilder.mLoadedListener != null) {
                    mBuilder.mLoadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(mBuilder.mAdUnitId, mBuilder.mAdListener));
                }
            }
        });
    }

    public static class Builder {
        private final String mAdUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mLoadedListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mLoadedListener = listener;
            return this;
        }

        /**
         * The options are ignored here, unlike the Google Mobile Ads SDK, where they shape the
         * native ad request.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
