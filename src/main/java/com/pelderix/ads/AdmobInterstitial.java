/*
 * Adapts a Google Mobile Ads interstitial to AdAdapter: the constructor builds the ad with an
 * AdmobListener relaying its callbacks, loadAd requests a fill on the UI thread, and showAd
 * displays it only once loaded.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial extends AdAdapter {

    private InterstitialAd interstitialAd;

    public AdmobInterstitial(Context context, AdConfig config, String unitId, InterstitialAdAdapter listener) {
        super(listener);
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdmobListener(this));
    }

    @Override
    public String getAdType() {
        return "1";
    }

    @Override
    public void loadAd(Context context) {
        // Clears the timeout flag before each load so AdmobListener forwards the next onAdLoaded.
        timedOut.set(false);
        AdtAds.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The null check runs on the UI thread; with no ad object the listener gets error
                // 2014.
                if (interstitialAd != null) {
                    AdLogger.logDebug("AdmobInterstitial start load");
                    AdRequest request = new AdRequest.Builder().build();
                    interstitialAd.loadAd(request);
                } else {
                    adListener.reportError(AdmobInterstitial.this, "2014");
                }
            }
        });
    }

    @Override
    public void showAd(Context context) {
        // Showing before the load completes reports 2007 instead of calling show.
        if (!isReady()) {
            adListener.reportError(AdmobInterstitial.this, "2007");
            return;
        }
        // Any Throwable from show becomes error 2005, so the failure reaches the listener, not the
        // caller.
        try {
            interstitialAd.show();
        } catch (Throwable e) {
            adListener.reportError(this, "2005");
        }
    }

    @Override
    public boolean isReady() {
        boolean ret = false;
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void destroy() {
    }
}
