/*
 * Wraps one MoPub interstitial ad unit behind the AdAdapter contract. The constructor creates the
 * interstitial and attaches an InterstitialListener, which reports events back through this
 * adapter's adListener. loadAd clears readyFlag and then loads on the UI thread. showAd checks
 * MoPub's own ready state before showing.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAdapter extends AdAdapter {

    private MoPubInterstitial interstitial;


    @Override
    public String getAdType() {
        return "8";
    }

    public MopubInterstitialAdapter(final Activity activity, AdConfig config, final String adCode, InterstitialAdAdapter interstitialAdAdapter) {
        super(interstitialAdAdapter);
        interstitial = new MoPubInterstitial(activity, adCode);
        interstitial.setInterstitialAdListener(new InterstitialListener(this));
    }

    @Override
    public void loadAd(final Context context) {
        // This is cleared before the load so that InterstitialListener forwards the next load
        // callback.
        readyFlag.set(false);
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitial != null) {
                    AdLogger.logDebug("MopubInterstitial start load");
                    interstitial.load();
                } else {
                    // The listener gets 2014 if no interstitial exists by the time the UI thread
                    // runs this.
                    adListener.reportError(MopubInterstitialAdapter.this, "2014");
                }
            }
        });

    }

    @Override
    public void showAd(Context context) {
        if (!isReady()) {
            adListener.reportError(this, "2007");
            return;
        }
        try {
            interstitial.show();
        } catch (Throwable e) {
            adListener.reportError(this, "2005");
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from MoPub, not from readyFlag.
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

}
