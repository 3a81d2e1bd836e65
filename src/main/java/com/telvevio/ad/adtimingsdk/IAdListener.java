/*
 * Callbacks the facade hands to each ad object through setListener: load, start, completion,
 * click, show and close events for video and interstitial ads, with no banner events.
 */
package com.telvevio.ad.adtimingsdk;

public interface IAdListener {

    void onVideoAdLoaded();

    void onVideoAdLoadFailed(String errorMessage);

    void onVideoStarted();

    void onVideoCompleted(boolean isFullyWatched);

    void onVideoClicked();

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFailed(String errorMessage);

    void onInterstitialShow();

    void onInterstitialClose();

    void onInterstitialClicked();
}
