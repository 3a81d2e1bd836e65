/*
 * Stand-in for MoPub's static native ad: texts named after its ad unit, and its main image, a
 * file the stand-in wrote.
 */
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {
    private final String mAdUnitId;
    private final String mMainImageUrl;

    StaticNativeAd(String adUnitId, String mainImageUrl) {
        mAdUnitId = adUnitId;
        mMainImageUrl = mainImageUrl;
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
        return mMainImageUrl;
    }
}
