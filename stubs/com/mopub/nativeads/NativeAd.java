/*
 * Stand-in for MoPub's native ad: a view prepared with it calls the event listener's onClick when
 * clicked, until it is cleared.
 */
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private final StaticNativeAd mBaseNativeAd;
    private MoPubNativeEventListener mListener;

    NativeAd(StaticNativeAd baseNativeAd) {
        mBaseNativeAd = baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mListener = listener;
    }

    public BaseNativeAd getBaseNativeAd() {
        return mBaseNativeAd;
    }

    /**
     * Only a click listener is set, and this stub never calls onImpression, unlike MoPub, where
     * prepare also tracks impressions.
     */
    public void prepare(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void clear(View view) {
        view.setOnClickListener(null);
    }

    public void destroy() {
        mListener = null;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
