/*
 * Sets up the AppLovin SDK and keeps loaded interstitial ads for later use. initAppLovin builds
 * the SDK from the "7" label, then creates an incentivized interstitial for the zone of each
 * registry entry whose "7" item has a nonzero quantity. Type 2 entries preload it, while type 4
 * entries request an ad whose listener queues it through cacheAd. pollCachedAd later hands those
 * ads out in arrival order from the shared static map.
 */
package com.pelderix.ads;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.impl.sdk.AppLovinInternalSdkSettings;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class AppLovinManager {

    /**
     * Maps a zone id (the item title) to its queue of loaded ads; the load callback and
     * pollCachedAd share it, so it is touched only inside the class-synchronized methods.
     */
    private static final Map<String, Queue<AppLovinAd>> adQueues = new HashMap<>();

    public static void initAppLovin(Context context, Registry registry)
    {
        AdLogger.logDebug("init Applovin");
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(registry.getLabels().get("7"), new AppLovinInternalSdkSettings(context.getApplicationContext()), context.getApplicationContext());
        // Without an SDK instance no placement can be set up, so nothing is loaded.
        if(appLovinSdk == null)
        {
            AdLogger.logDebug("empty lovin");
            return;
        }
        AppLovinIncentivizedInterstitial applovinRV = null;
        appLovinSdk.initializeSdk();
        for (final AdConfig adConfig : registry.getEntries().values()){
            final Item item = adConfig.getPlacements().get("7");
            if(item != null && item.getQuantity() != 0){
                AdLogger.logDebug("placementId:"+adConfig.getIdStr()+"---type:"+adConfig.getType());
                applovinRV = AppLovinIncentivizedInterstitial.create(item.getTitle(),appLovinSdk);
                if(adConfig.getType() == 2)
                {
                    applovinRV.preload(null);
                    AdLogger.logDebug("applovin preload video");
                }
                if(adConfig.getType() == 4)
                {
                    AdLogger.logDebug("applovin preload INTERSTITIAL");
                    appLovinSdk.getAdService().loadNextAdForZoneId(item.getTitle(), new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(final AppLovinAd appLovinAd) {
                            cacheAd(appLovinAd, item.getTitle());
                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            AdLogger.logDebug("applovin Interstitial failed to load with error: " + i);

                        }
                    });
                }
            }
        }
    }

    //Applovin的缓存管理
    private static synchronized void cacheAd(final AppLovinAd applovinAd, final String applovinKey) {
        // A queue is created on first use for each zone id and is never removed, so an emptied
        // queue stays in the map.
        Queue<AppLovinAd> appLovinAds = adQueues.get(applovinKey);
        if (appLovinAds == null) {
            appLovinAds = new LinkedList<>();
            adQueues.put(applovinKey, appLovinAds);
        }
        appLovinAds.offer(applovinAd);
    }

    public static synchronized AppLovinAd pollCachedAd(String applovinKey) {
        Queue<AppLovinAd> appLovinAds = adQueues.get(applovinKey);
        // Returns and removes the oldest queued ad; an unknown zone id or an empty queue gives
        // null.
        if (appLovinAds != null && !appLovinAds.isEmpty()) {
            return appLovinAds.poll();
        }
        return null;
    }
}
