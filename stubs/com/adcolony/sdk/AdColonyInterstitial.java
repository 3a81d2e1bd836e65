/*
 * Stand-in for AdColony's filled interstitial: show opens it, rewards the watch and closes it, each
 * on the main looper. It keeps its listener so that a test can drive a person's click.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public final AdColonyInterstitialListener listener;
    private final String mZoneId;
    private boolean mShown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        mZoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return mZoneId;
    }

    public boolean isExpired() {
        return mShown;
    }

    public boolean show() {
        if (mShown) {
            return false;
        }
        mShown = true;
        AdColony.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
                if (AdColony.rewardListener != null) {
                    // Rewards every zone, always successfully; AdColony rewards only rewarded
                    // zones.
                    AdColony.rewardListener.onReward(new AdColonyReward(true));
                }
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }

    public void destroy() {
        mShown = true;
    }
}
