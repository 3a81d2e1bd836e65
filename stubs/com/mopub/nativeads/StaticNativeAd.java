/*
 * Stand-in for MoPub's static native ad: texts and main image url named after its ad unit.
 */
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {
    private final String mAdUnitId;

    StaticNativeAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getTitle() {
        return "MoPub " + mAdUnitId;
    }

    public String getText() {
        return "Native ad of " + mAdUnitId;
    }

    public String getCallToAction() {
        return "Learn more";
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return "https://mopub.invalid/" + mAdUnitId + ".png";
    }
}
