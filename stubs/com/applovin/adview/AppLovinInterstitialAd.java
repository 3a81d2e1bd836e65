/*
 * Stand-in for AppLovin's interstitial factory (an ad service's SDK type).
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        // Both arguments are ignored.
        return new AppLovinInterstitialAdDialog();
    }
}
