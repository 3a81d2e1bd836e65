/*
 * Stand-in for AdColony's reward, given when a shown interstitial was watched.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean mSuccess;

    AdColonyReward(boolean success) {
        mSuccess = success;
    }

    public boolean success() {
        return mSuccess;
    }
}
