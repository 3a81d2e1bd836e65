package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.json.JSONObject;

/**
 * Forwards Unity Ads callbacks to one adapter; click and ready act only for the owner's placement
 * id, the other events for any id.
 */
class UnityAdsListener implements IUnityAdsExtendedListener {
    final Context context;
    final UnityInterstitialAd owner;
    UnityAdsListener(UnityInterstitialAd owner, Context context){
        this.owner = owner;
        this.context = context;
    }
    @Override
    public void onUnityAdsClick(String s) {
        if(!TextUtils.isEmpty(owner.placementId) && owner.placementId.equals(s)){
            AdManager.getInstance().onAdClick(context,owner.getAdType(),owner.placementId,AdClickHandler.isValid(owner.placement,3));
            if(owner.listener != null){
                owner.listener.notifyClick(owner);
            }
        }

        AdLogger.logDebug("Unity interstitial onUnityAdsClick--placementId="+s);
    }

    @Override
    public void onUnityAdsReady(String s) {
        AdLogger.logDebug("Unity interstitial onUnityAdsReady--placementId="+s);
        if(!TextUtils.isEmpty(owner.placementId) && owner.placementId.equals(s)){
            AdManager.getInstance().onAdReady(context,owner.getAdType(),owner.placementId);

            if(owner.listener != null){
                owner.listener.notifyReady(owner);
            }
        }
        // Runs for every placement that becomes ready, not only the owner's.
        CampaignBridge.fetchCampaign(s,new UnityPackageResolver(s,context));
    }

    @Override
    public void onUnityAdsStart(String s) {
        // Config is looked up by the callback's id; ids without a config get no impression report.
        AdConfig config = AdConfigHelper.getPById(s);
        if(config == null){
            return;
        }

        // Type "3" matches getAdType of the interstitial adapter.
        AtReporter.reportEvent(context,new JSONObject(),"/at/impr",UnityInterstitialAd.placementExtras.get(s),Integer.toString(3),config.getIdStr());
        if(config.isAdMuting()){
            Danmaku.show(context,config.getIdStr(),Integer.toString(3),UnityInterstitialAd.placementExtras.get(s));
        }

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        // Placements without a config return here, so the overlay is not hidden for them.
        AdConfig config = AdConfigHelper.getPById(s);
        if(config == null){
            return;
        }

        AdLogger.logDebug("Unity interstitial onUnityAdsFinish--placementId="+s);
        if(owner.listener != null) {
            owner.listener.hideAd();
        }
        // Hiding is posted to the UI thread rather than done on the callback's own thread.
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Danmaku.hide();
            }
        });

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        AdLogger.logDebug("Unity interstitial failed message :" + s);
        if(owner.listener != null) {
            owner.listener.reportError(owner,"2001");
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

    }
}
