/*
 * Routes Unity Ads SDK events either to a video adapter's handler or to an interstitial owner's
 * listener, choosing the path by whether the adapter field is set. Each callback checks the
 * adapter case first and returns, so the owner branch runs only for instances made by the
 * interstitial constructor. Impression reports and the danmaku overlay look up the ad config by
 * the event's placement id and read extra data from a static map: UnityAdsAdapter.placementIds for
 * adapters, UnityInterstitialAd.placementExtras for the owner. A finish hides the overlay on the
 * UI thread.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.json.JSONObject;

/**
 * Forwards Unity Ads callbacks to one adapter. For an interstitial owner, click and ready act only
 * for the owner's placement id, the other events for any id. For a video adapter, a new instance
 * is made on every load and keeps that call's adapter and activity.
 */
class UnityAdsListener implements IUnityAdsExtendedListener {
    final Context context;
    final UnityInterstitialAd owner;
    final UnityAdsAdapter adapter;
    final Activity hostActivity;
    /**
     * With adapter left null, every callback takes the owner branch, which dereferences owner
     * without a null check, so owner must be non-null.
     */
    UnityAdsListener(UnityInterstitialAd owner, Context context){
        this.owner = owner;
        this.context = context;
        this.adapter = null;
        this.hostActivity = null;
    }

    /**
     * The activity also serves as context, and owner stays null because the adapter branch returns
     * before owner is read.
     */
    UnityAdsListener(UnityAdsAdapter adapter, Activity activity)
    {
        this.adapter = adapter;
        this.hostActivity = activity;
        this.owner = null;
        this.context = activity;
    }
    @Override
    public void onUnityAdsClick(String s) {
        if (adapter != null) {
            if (adapter.handler != null) {
                adapter.handler.onAdClicked(hostActivity, adapter, s);
            }
            return;
        }
        // A click for another placement id is only logged. For a matching id, the manager is told
        // first, with the validity flag from AdClickHandler for ad type 3, and then the listener.
        if(!TextUtils.isEmpty(owner.placementId) && owner.placementId.equals(s)){
            AdManager.getInstance().onAdClick(context,owner.getAdType(),owner.placementId,AdClickHandler.isValid(owner.placement,3));
            if(owner.listener != null){
                owner.listener.onAdClicked(owner);
            }
        }

        AdLogger.logDebug("Unity interstitial onUnityAdsClick--placementId="+s);
    }

    @Override
    public void onUnityAdsReady(String s) {
        if (adapter != null) {
            // Any exception from the handler or the campaign lookup is logged here instead of
            // leaving the SDK callback.
            try
            {
                if (adapter.handler != null) {
                    adapter.handler.onAdReady(hostActivity, adapter, s);
                }

                CampaignBridge.fetchCampaign(s, new UnityPackageResolver(s, hostActivity));
            }
            catch (Throwable error)
            {
                AdLogger.logDebugWithThrowable("onUnityAdsReady error", error);
            }
            return;
        }
        AdLogger.logDebug("Unity interstitial onUnityAdsReady--placementId="+s);
        if(!TextUtils.isEmpty(owner.placementId) && owner.placementId.equals(s)){
            AdManager.getInstance().onAdReady(context,owner.getAdType(),owner.placementId);

            if(owner.listener != null){
                owner.listener.onAdLoaded(owner);
            }
        }
        // This runs for every ready id, not only the owner's, so campaign data is fetched for each
        // placement the SDK reports.
        CampaignBridge.fetchCampaign(s,new UnityPackageResolver(s,context));
    }

    @Override
    public void onUnityAdsStart(String s) {
        if (adapter != null) {
            AdConfig pid = AdConfigHelper.getPById(s);
            // If there is no config for this id, no impression is reported and no overlay is
            // shown.
            if (pid == null)
            {
                return;
            }

            AtReporter.reportEvent(hostActivity, new JSONObject(), "/at/impr", UnityAdsAdapter.placementIds.get(s), "3", pid.getIdStr());

            if (pid.isAdMuting()) {
                Danmaku.show(hostActivity, pid.getIdStr(), "3", UnityAdsAdapter.placementIds.get(s));
            }
            return;
        }
        AdConfig config = AdConfigHelper.getPById(s);
        if(config == null){
            return;
        }

        AtReporter.reportEvent(context,new JSONObject(),"/at/impr",UnityInterstitialAd.placementExtras.get(s),"3",config.getIdStr());
        if(config.isAdMuting()){
            Danmaku.show(context,config.getIdStr(),"3",UnityInterstitialAd.placementExtras.get(s));
        }

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if (adapter != null) {
            if (adapter.handler != null) {
                // Any finish state other than COMPLETED is passed as false.
                boolean completed = finishState == UnityAds.FinishState.COMPLETED;
                adapter.handler.notifyAdFinish(hostActivity, s, completed);
            }
            AdtAds.runOnUiThread(new DanmakuHideTask(this));
            return;
        }
        AdConfig config = AdConfigHelper.getPById(s);
        // Unlike the adapter branch, an id without config returns before notifyClose and before
        // the overlay is hidden.
        if(config == null){
            return;
        }

        AdLogger.logDebug("Unity interstitial onUnityAdsFinish--placementId="+s);
        if(owner.listener != null) {
            owner.listener.notifyClose();
        }
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Danmaku.hide();
            }
        });

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        if (adapter != null) {
            StringBuilder msgBuilder = new StringBuilder();

            msgBuilder.append("UnityAds failed message :").append(s);

            AdLogger.logDebug(msgBuilder.toString());

            if (adapter.handler != null) {
                // The SDK error type is not used. The handler always gets code 2001 and the
                // adapter's own placement id, not the id from the event.
                adapter.handler.onAdFailed(hostActivity, adapter, "2001", adapter.placementId);
            }
            return;
        }
        AdLogger.logDebug("Unity interstitial failed message :" + s);
        if(owner.listener != null) {
            owner.listener.reportError(owner,"2001");
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

    }
}
