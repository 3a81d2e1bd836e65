/*
 * Interstitial event behind InterstitialAd: load, show, readiness and release.
 */
package com.aiming.mdt.sdk.ad.interstitialAd;

import android.content.Context;

public interface IInterstitialEvent {
    void load(Context context);

    void show(Context context);

    boolean isReady();

    void destroy();
}
