/*
 * Interstitial callbacks: ready, failure with its reason, click and close.
 */
package com.aiming.mdt.sdk.ad.interstitialAd;

public interface InterstitialAdListener {
    void onADReady();

    void onADFail(String error);

    void onADClick();

    void onADClose();
}
