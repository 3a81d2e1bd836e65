/*
 * Starts Unity Ads once per process, using the game ID stored under key "3" in the registry's
 * labels. A static flag checked both before and after taking a ReentrantLock stops concurrent
 * callers from initialising twice. Each placement reported ready is passed to
 * CampaignBridge.fetchCampaign with a UnityPackageResolver for that placement and activity. SDK
 * errors are only logged.
 */
package com.pelderix.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UnityAdsInitializer {
    private static boolean initialized;
    private static Lock initLock = new ReentrantLock();

    public static void initUnityAds(final Activity activity, Registry registry) {
        // The fast path skips the lock once either the SDK or this flag reports initialisation.
        if (UnityAds.isInitialized() || initialized) {
            return;
        }

        initLock.lock();
        try {
            // Rechecks under the lock, because another thread may have finished initialising
            // between the first check and acquiring the lock.
            if (!UnityAds.isInitialized() && !initialized) {
                UnityAds.initialize(activity, registry.getLabels().get("3"), new IUnityAdsExtendedListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                        // Runs for every placement that becomes ready, so fetchCampaign can be
                        // called several times, once per placement ID.
                        CampaignBridge.fetchCampaign(s, new UnityPackageResolver(s, activity));
                    }

                    @Override
                    public void onUnityAdsStart(String s) {

                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        AdLogger.logDebug("UnityAds failed message :" + s);
                    }

                    @Override
                    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

                    }

                    @Override
                    public void onUnityAdsClick(String s) {

                    }
                });
                // Set as soon as initialize returns rather than in a callback, so it records that
                // initialisation was requested, not that it succeeded.
                initialized = true;
            }
        } finally {
            // Releases the lock even if initialize throws. In that case the flag stays false, and
            // a later call tries again.
            initLock.unlock();
        }
    }
}
