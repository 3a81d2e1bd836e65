/*
 * Loads and plays an AppLovin rewarded video and reports each stage to a VideoAdController, an
 * impression reporter, an optional danmaku overlay and AdManager. loadAd reads an SDK key from the
 * shell config, builds the SDK and incentivized interstitial, and preloads; only a received video
 * ad counts as ready, anything else fails. showAd plays the ad only when isReady holds. Playback
 * start reports an impression and may show the overlay, playback end reports completion and hides
 * it, and hiding the ad starts the next preload. A package id pulled from the ad by reflection
 * tags the impression and overlay.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Wraps an AppLovin incentivized interstitial. loadAd() must run before showAd(), since it creates the
 * SDK and ad objects. The callback may be null, so every use of it is guarded.
 */
public class AppLovinAdapter extends AdAdapter2 {
    /**
     * Set only by loadAd, so it and incentivized stay null until a load gets past the config and
     * SDK checks.
     */
    private AppLovinSdk sdk;
    private AppLovinIncentivizedInterstitial incentivized;
    /**
     * May be null; every callback call below is guarded.
     */
    VideoAdController callback;
    boolean danmakuEnabled;
    AdConfig info;
    String placement;

    /**
     * Only stores its arguments; no SDK work happens until loadAd.
     */
    public AppLovinAdapter(AdConfig adConfig, String placement, boolean danmuEnable, VideoAdController callback) {
        this.callback = callback;
        this.danmakuEnabled = danmuEnable;
        this.info = adConfig;
        this.placement = placement;
    }


    @Override
    public void loadAd(final Activity activity) {
        // Returns without calling the callback, so a caller waiting for onAdReady or onAdFailed
        // hears nothing here.
        if (activity == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // Without a shell config there is no SDK key, so the load fails with code "2015".
        Registry config = AdConfigHelper.getShellConfig(activity);
        if (config == null) {
            if (this.callback != null) {
                this.callback.onAdFailed(activity, this, "2015", this.placement);
            }
            AdLogger.logDebug("empty shellConfig");
            return;
        }
        // The SDK key is the label stored under "7" in the shell config.
        this.sdk = AppLovinSdk.getInstance(config.getLabels().get("7"), new AppLovinSdkSettings(), activity);
        if (this.sdk == null) {
            if (this.callback != null) {
                this.callback.onAdFailed(activity, this, "2015", this.placement);
            }
            AdLogger.logDebug("empty lovin");
            return;
        }
        // Replaces any earlier ad object on each load.
        this.incentivized = AppLovinIncentivizedInterstitial.create(this.placement, this.sdk);
        this.incentivized.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                AdLogger.logDebug("AppLovin-Loaded");
                // A null or non-video ad is reported as failure "2001" rather than ready.
                if (ad == null || !ad.isVideoAd()) {
                    AdLogger.logDebug("AppLovin-Loaded is not video");
                    if (AppLovinAdapter.this.callback != null) {
                        AppLovinAdapter.this.callback.onAdFailed(activity, AppLovinAdapter.this, "2001", AppLovinAdapter.this.placement);
                    }
                } else {
                    AdLogger.logDebug("AppLovin-Loaded video");
                    if (AppLovinAdapter.this.callback != null) {
                        AppLovinAdapter.this.callback.onAdReady(activity, AppLovinAdapter.this, ad.getZoneId());
                    }
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                AdLogger.logDebug("AppLovin-failed to load with error code " + errorCode);
                if (AppLovinAdapter.this.callback != null) {
                    AppLovinAdapter.this.callback.onAdFailed(activity, AppLovinAdapter.this, "2001", AppLovinAdapter.this.placement);
                }
            }
        });
    }

    @Override
    public boolean isReady(String placementId) {
        // placementId is ignored. This is false until loadAd() has created both the SDK and the ad
        // object and an ad has arrived.
        return this.sdk != null && this.incentivized != null && this.incentivized.isAdReadyToDisplay();
    }

    @Override
    public void showAd(final Activity activity) {
        if (activity == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // The id passed is ignored by isReady, so this only checks that a loaded ad is waiting.
        if (!isReady(this.info.getIdStr())) {
            AdLogger.logDebug("AppLovin show but not ready");
        } else {
            // The reward listener argument is null; completion reaches the callback only through
            // fullyWatched in videoPlaybackEnded.
            this.incentivized.show(activity, null, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                    AdLogger.logDebug("AppLovin-onClosed");
                    if (AppLovinAdapter.this.callback != null) {
                        AppLovinAdapter.this.callback.notifyAdFinish(activity, ad.getZoneId(), fullyWatched);
                    }
                    // Hiding the overlay is posted through AdtAds.runOnUiThread rather than done
                    // inline in the playback callback.
                    AdtAds.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AppLovinAdapter.this.danmakuEnabled) {
                                Danmaku.hide();
                            }
                        }
                    });
                }

                @Override
                public void videoPlaybackBegan(AppLovinAd ad) {
                    AdLogger.logDebug("AppLovin-onOpened");
                    // Yields "" when no package id is found, and that empty id is still reported.
                    String id = AppLovinAdapter.getPackageId(ad);
                    AtReporter.reportEvent(activity, new JSONObject(), "/at/impr", id, "6", AppLovinAdapter.this.info.getIdStr());
                    if (AppLovinAdapter.this.danmakuEnabled) {
                        Danmaku.show(activity, AppLovinAdapter.this.info.getIdStr(), "7", id);
                    }
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    // Preloads the next ad with a null listener, so this reload never calls
                    // onAdReady or onAdFailed; only isReady shows its result.
                    AppLovinAdapter.this.incentivized.preload(null);
                }
            }, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    AdLogger.logDebug("AppLovin-onClicked");
                    if (AppLovinAdapter.this.callback != null) {
                        AppLovinAdapter.this.callback.onAdClicked(activity, AppLovinAdapter.this, ad.getZoneId());
                    }
                    // Forwards the ad, its type "7" and a validity flag from
                    // AdClickHandler.isValid(info, 6) to the shared AdManager.
                    AdManager.getInstance().onAdClick(activity, AppLovinAdapter.this.getAdType(), AppLovinAdapter.this.placement, AdClickHandler.isValid(AppLovinAdapter.this.info, 6), ad);
                }
            });
        }
    }

    @Override
    public void destroy(Context context) {
        // Only hides the overlay; the SDK and ad objects are left as they are.
        if (this.danmakuEnabled) {
            Danmaku.hide();
        }
    }

    @Override
    public String getAdType() {
        return "7";
    }

    // Reads the ad's store link via reflection and returns the package id after "details?id=".
    private static String getPackageId(Object ad) {
        String result = "";
        if (ad == null) {
            return "";
        }
        try {
            // Calls the ad's declared no-argument method "a", then "a" on its result, to reach
            // text holding a store link.
            Method advertMethod = ad.getClass().getDeclaredMethod("a");
            advertMethod.setAccessible(true);
            Object advert = advertMethod.invoke(ad);
            if (advert != null) {
                Method innerMethod = advert.getClass().getDeclaredMethod("a");
                innerMethod.setAccessible(true);
                // A null return here throws, and the catch below leaves the result as "".
                String sharedMsg = innerMethod.invoke(advert).toString();
                if (sharedMsg.contains("details?id=")) {
                    int indexUrl = sharedMsg.indexOf("details?id=");
                    if (indexUrl != -1) {
                        // 11 is the length of "details?id=", so for text containing
                        // details?id=com.x.y" the tail begins at com.x.y and the cut at the next
                        // quote gives "com.x.y".
                        String tail = sharedMsg.substring(indexUrl + 11, sharedMsg.length());
                        // If no quote follows, indexOf gives -1, substring throws, and the catch
                        // returns "".
                        result = tail.substring(0, tail.indexOf("\""));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
