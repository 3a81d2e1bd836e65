/*
 * Loads and shows an AppLovin interstitial for one zone, and passes load, error, click and close
 * events to an InterstitialAdAdapter callback. loadAd must run first. It resets state, gets the
 * SDK using the shell config, and takes a cached ad from AppLovinManager or requests one with this
 * object as the load listener. It then creates the dialog with click and playback listeners.
 * adReceived keeps the ad only when its zone matches, and showAd renders it once. When the
 * config's muting flag is set, a Danmaku overlay shows during playback and is hidden on close or
 * destroy.
 */
package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.impl.sdk.AppLovinInternalSdkSettings;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Method;

public class AppLovinInterstitialAdapter extends AdAdapter implements AppLovinAdLoadListener {
    private AppLovinSdk sdk;
    private AppLovinInterstitialAdDialog interstitialDialog;
    private AppLovinAd loadedAd;
    /**
     * adReceived sets this even for a rejected ad, so isReady also needs loadedAd to be non-null
     * before it reports true.
     */
    private boolean adReady = false;
    InterstitialAdAdapter callback;
    AdConfig config;
    private String zoneId;
    boolean isVideo;

    public AppLovinInterstitialAdapter(AdConfig config, String zoneId, InterstitialAdAdapter callback) {
        super(callback);
        this.callback = callback;
        this.config = config;
        this.zoneId = zoneId;
        // Copied from config.isAdMuting(). It decides whether playback shows the Danmaku overlay
        // and whether destroy hides it.
        this.isVideo = config.isAdMuting();
    }

    @Override
    public String getAdType() {
        return "7";
    }

    @Override
    public void loadAd(final Context context) {
        // Clearing both fields makes isReady return false until a new ad arrives, so an ad from an
        // earlier load is not shown again.
        adReady = false;
        loadedAd = null;

        if (context == null) {
            if(callback != null){
                callback.reportError(this,"2008");
            }
            AdLogger.logDebug("Applovin interstitialAd empty context");
            return;
        }

        Registry shellConfig = AdConfigHelper.getShellConfig(context);
        if (shellConfig == null) {
            if(callback != null){
                callback.reportError(this,"2009");
            }
            AdLogger.logDebug("empty shellConfig");
            return;
        }

        // The SDK key is read from the shell labels under "7", the same id that getAdType
        // returns.
        sdk = AppLovinSdk.getInstance(shellConfig.getLabels().get("7"), new AppLovinInternalSdkSettings(context), context);
        if (sdk == null) {
            if(callback != null){
                callback.reportError(this,"2009");
            }
            AdLogger.logDebug("empty Applovin interstitialAd");
            return;
        }

        AppLovinAdService adService = sdk.getAdService();

        AppLovinAd preloadAd = AppLovinManager.pollCachedAd(zoneId);
        if (preloadAd != null) {
            AdLogger.logDebug("has preloaded for applovin :" + zoneId);
            adReceived(preloadAd);
        } else {
            adService.loadNextAdForZoneId(zoneId, this);
        }

        interstitialDialog = AppLovinInterstitialAd.create(sdk, context);
        interstitialDialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AdLogger.logDebug("AppLovin-interstitialad-onClicked");
                if (callback != null) {
                    callback.onAdClicked(AppLovinInterstitialAdapter.this);
                }

                // Every click is also reported to AdManager with this adapter's type, its zone and
                // the clicked ad.
                AdManager.getInstance().onAdClick(context, getAdType(), zoneId, AdClickHandler.isValid(config, 3), appLovinAd);
            }
        });
        interstitialDialog.setAdVideoPlaybackListener(new VideoPlaybackListener(this,context));

    }

    @Override
    public void showAd(Context context) {
        if (context == null) {
            AdLogger.logDebug("Applovin-interstitialAd empty context");
            return;
        }

        if (isReady()) {
            interstitialDialog.showAndRender(loadedAd);
            // Only the ready flag is cleared, and loadedAd is kept. A second showAd then reports
            // an error instead of replaying the ad, and loadAd must run again first.
            adReady = false;
        } else {
            if (callback != null){
                callback.reportError(this,"2007");
            }
            AdLogger.logDebug("AppLovin not ready");
        }
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (sdk != null && loadedAd != null && interstitialDialog != null && adReady) {
            isReady = true;
        }

        return isReady;
    }

    @Override
    public void destroy() {
        if (isVideo){
            Danmaku.hide();
        }
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        adReady = true; // mark as interstitial ad is ready for display
        AdLogger.logDebug("AppLovin-interstitialad-Loaded");
        // A null ad or one from another zone reports an error. loadedAd stays null from the reset
        // in loadAd, so isReady stays false even though adReady was set above.
        if (appLovinAd == null || !TextUtils.equals(zoneId,appLovinAd.getZoneId())){
            AdLogger.logDebug("AppLovin-interstitialad-Loaded is not video");
            if (callback != null){
                callback.reportError(this,"2001");
            }
            return;
        }

        AdLogger.logDebug("AppLovin-interstitialad-Loaded video");
        loadedAd = appLovinAd;

        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        AdLogger.logDebug("AppLovin-interstitial-failed to load with error code " + errorCode);
        if (callback != null){
            // The AppLovin error code is only logged; the callback always receives the same error
            // string.
            callback.reportError(this,"2001");
        }
    }

    // Reads the store link from the ad via reflection and returns the package name after "details?id="
    static String extractPackageName(Object appLovinAd) {
        String packageName = "";
        if (appLovinAd == null) {
            return packageName;
        }
        try {
            Method declaredMethod = appLovinAd.getClass().getDeclaredMethod("a");
            declaredMethod.setAccessible(true);
            Object adBase = declaredMethod.invoke(appLovinAd);
            if (adBase != null) {
                Method aMethod = adBase.getClass().getDeclaredMethod("a");
                aMethod.setAccessible(true);
                // Any exception here, such as a missing method or a null result from invoke, is
                // caught. The method then still returns a string and never throws.
                String url = aMethod.invoke(adBase).toString();
                if (url.contains("details?id=")) {
                    int index = url.indexOf("details?id=");
                    if (index != -1) {
                        // Adding 11 skips the length of "details?id=". For example, text like
                        // ...details?id=com.example.app"... leaves com.example.app" at this point.
                        packageName = url.substring(index + 11, url.length());
                        // Cutting at the first quote gives the package name alone, for example
                        // com.example.app.
                        packageName = packageName.substring(0, packageName.indexOf("\""));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }
}
