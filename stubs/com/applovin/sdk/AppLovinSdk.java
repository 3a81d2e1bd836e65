/*
 * Stand-in for the AppLovin ad network's SDK (an ad service, not rebuilt): only the members the ad
 * SDK's core calls. There is no instance without an SDK key; ads of a non-empty zone fill, each
 * callback later on the main looper.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinSdk {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AppLovinAdService mAdService = new AppLovinAdService();
    private boolean mInitialized;

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return TextUtils.isEmpty(sdkKey) ? null : new AppLovinSdk();
    }

    public void initializeSdk() {
        // Set at once here; AppLovin initializes asynchronously.
        mInitialized = true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public AppLovinAdService getAdService() {
        return mAdService;
    }
}
