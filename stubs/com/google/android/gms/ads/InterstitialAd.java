/*
 * Stand-in for Google Mobile Ads' interstitial: a load with a non-empty ad unit fills, otherwise
 * it fails with no fill, on the main looper; show opens the loaded ad, then closes it. It keeps its
 * listener so that a test can drive a person's click.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {
    public AdListener listener;
    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                // An unset ad unit gives no fill here; Google Mobile Ads throws
                // IllegalStateException.
                mLoaded = !TextUtils.isEmpty(mAdUnitId);
                if (listener == null) {
                    return;
                }
                if (mLoaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        AdRequest.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
