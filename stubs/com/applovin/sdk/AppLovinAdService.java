/*
 * Stand-in for AppLovin's ad service: an ad of a non-empty zone is received, otherwise the load
 * fails with no fill (204), later on the main looper.
 */
package com.applovin.sdk;

import android.text.TextUtils;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        load(zoneId, false, listener);
    }

    public static void load(final String zoneId, final boolean video, final AppLovinAdLoadListener listener) {
        AppLovinSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Fill here depends only on the zone being non-empty.
                if (TextUtils.isEmpty(zoneId)) {
                    listener.failedToReceiveAd(NO_FILL);
                } else {
                    listener.adReceived(new AppLovinAd(zoneId, video));
                }
            }
        });
    }
}
