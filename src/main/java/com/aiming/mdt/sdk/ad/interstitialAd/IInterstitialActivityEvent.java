/*
 * Hooks taking the activity that shows an interstitial: create, destroy and back press.
 */
package com.aiming.mdt.sdk.ad.interstitialAd;

import android.app.Activity;

public interface IInterstitialActivityEvent {
    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);
}
