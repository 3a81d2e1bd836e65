/*
 * Stand-in for the AdColony ad network's SDK (an ad service, not rebuilt): only the members the ad
 * SDK's core calls. A request fills when its zone id is non-empty, else it is not filled; each
 * callback comes later on the main looper.
 */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdColony {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static AdColonyRewardListener rewardListener;

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Fill here depends only on the zone id being non-empty.
                if (TextUtils.isEmpty(zoneId)) {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                } else {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
                }
            }
        });
    }
}
