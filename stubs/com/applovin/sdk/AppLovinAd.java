/*
 * Stand-in for an AppLovin ad: its zone and whether it is a video.
 */
package com.applovin.sdk;

public class AppLovinAd {
    private final String mZoneId;
    private final boolean mVideo;

    public AppLovinAd(String zoneId, boolean video) {
        mZoneId = zoneId;
        mVideo = video;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public boolean isVideoAd() {
        return mVideo;
    }
}
