/*
 * Stand-in for AppLovin's interstitial dialog: showAndRender plays the ad through on the main
 * looper. It keeps the dialog last shown and its click listener so that a test can drive a
 * person's click.
 */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    public static AppLovinInterstitialAdDialog shown;
    public AppLovinAdClickListener clickListener;
    private AppLovinAdVideoPlaybackListener mPlaybackListener;

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        mPlaybackListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        shown = this;
        // Unlike AppLovin, no display events reach anyone; only playback is reported.
        AppLovinSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mPlaybackListener != null) {
                    mPlaybackListener.videoPlaybackBegan(ad);
                    mPlaybackListener.videoPlaybackEnded(ad, 100, true);
                }
            }
        });
    }
}
