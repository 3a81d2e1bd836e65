/*
 * Stand-in for Facebook Audience Network's interstitial: a load of a non-empty placement fills,
 * otherwise onError with no fill, on the main looper; show displays the loaded ad, then dismisses
 * it. It keeps its listener so that a test can drive a person's click.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = !TextUtils.isEmpty(mPlacementId);
                if (listener == null) {
                    return;
                }
                if (mLoaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Dismissed right after display; Facebook's interstitial stays until the
                    // person closes it.
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        mLoaded = false;
        listener = null;
    }
}
