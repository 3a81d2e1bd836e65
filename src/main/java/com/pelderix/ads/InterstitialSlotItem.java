/*
 * Wraps one Facebook Audience Network interstitial as a source in InterstitialAdAdapter's
 * waterfall. The item creates it once, on the application context. A load clears the timed-out
 * flag and asks the SDK to load. The SDK callbacks report ready, "2001" on error, clicks, and
 * dismissal as a close. Readiness is the SDK's own loaded state.
 */
package com.pelderix.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Adapter for Facebook Audience Network interstitials in InterstitialAdAdapter's waterfall.
 */
public class InterstitialSlotItem extends AdAdapter implements InterstitialAdListener {
    private InterstitialAd interstitialAd;

    public InterstitialSlotItem(Context context, AdConfig config, String placementId, InterstitialAdAdapter listener) {
        super(listener);
        // Uses the application context, so the ad does not hold on to the context that was passed
        // in.
        interstitialAd = new InterstitialAd(context.getApplicationContext(), placementId);
        interstitialAd.setAdListener(this);
    }

    @Override
    public String getAdType() {
        return "2";
    }

    @Override
    public void loadAd(Context context) {
        // Cleared so that onAdLoaded's check accepts the answer to this load.
        timedOut.set(false);
        interstitialAd.loadAd();
    }

    @Override
    public void showAd(Context context) {
        if (!isReady()) {
            // "2007" reports a show attempted with no ad loaded.
            adListener.reportError(this, "2007");
            return;
        }
        interstitialAd.show();
    }

    @Override
    public boolean isReady() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void destroy() {
        interstitialAd.destroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A load that finishes after the waterfall timed this source out is not reported.
        if (!timedOut.get()) {
            adListener.onAdLoaded(this);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdLogger.logDebug("facebook interstitial error:" + adError.getErrorMessage());
        adListener.reportError(this, "2001");
    }

    @Override
    public void onAdClicked(Ad ad) {
        adListener.onAdClicked(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal is the close that the listener hears.
        adListener.notifyClose();
    }
}
