/*
 * Bridges MoPub interstitial callbacks to the owning adapter's listener, forwarding load, failure,
 * click and dismissal events and ignoring the shown event.
 */
package com.pelderix.ads;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    final MopubInterstitialAdapter adapter;

    InterstitialListener(MopubInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // A load is reported only while the adapter's readyFlag is false, and loadAd clears that
        // flag before each load.
        if (!adapter.readyFlag.get()) {
            adapter.adListener.onAdLoaded(adapter);
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        AdLogger.logDebug("mopub errorCode:" + errorCode.toString());
        // The MoPub error code goes only to the debug log, and the listener always receives the
        // fixed code 2001.
        adapter.adListener.reportError(adapter,"2001");
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }


    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        adapter.adListener.onAdClicked(adapter);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        adapter.adListener.notifyClose();
    }
}
