package com.pelderix.ads;

import android.app.Activity;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.json.JSONObject;

/**
 * A new instance is made on every load and keeps that call's adapter and activity.
 */
class UnityAdsListener implements IUnityAdsExtendedListener {
	final UnityAdsAdapter adapter;
	final Activity hostActivity;

	UnityAdsListener(UnityAdsAdapter adapter, Activity activity)
	{
		this.adapter = adapter;
		this.hostActivity = activity;
	}

	@Override
	public void onUnityAdsClick(String placementId) {
	  if (adapter.handler != null) {
	    adapter.handler.onAdClicked(hostActivity, adapter, placementId);
	  }
	}

	@Override
	public void onUnityAdsReady(String placementId)
	{
	  // Catching Throwable keeps errors from the handler or the campaign fetch out of the SDK
	  // callback.
	  try
	  {
	    if (adapter.handler != null) {
	      adapter.handler.onAdReady(hostActivity, adapter, placementId);
	    }

	    CampaignBridge.fetchCampaign(placementId, new UnityPackageResolver(placementId, hostActivity));
	  }
	  catch (Throwable error)
	  {
	    AdLogger.logDebugWithThrowable("onUnityAdsReady error", error);
	  }
	}

	@Override
	public void onUnityAdsStart(String placementId)
	{
    // Starts for ids with no placement config are neither reported nor shown with danmaku.
    AdConfig pid = AdConfigHelper.getPById(placementId);
	  if (pid == null)
    {
	    return;
    }

    // The ad type is sent as "3", the same key as getAdType.
    AtReporter.reportEvent(hostActivity, new JSONObject(), "/at/impr", UnityAdsAdapter.placementIds.get(placementId), Integer.toString(3), pid.getIdStr());

	  if (pid.isDanmakuEnabled()) {
	    Danmaku.show(hostActivity, pid.getIdStr(), "3", UnityAdsAdapter.placementIds.get(placementId));
	  }
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) 
	{
	  if (adapter.handler != null) {
	    // Any finish state other than COMPLETED is reported as not completed.
	    boolean completed = finishState == UnityAds.FinishState.COMPLETED;
	    adapter.handler.notifyAdFinish(hostActivity, placementId, completed);
	  }
	  // The overlay is hidden even when there is no handler.
	  AdtAds.runOnUiThread(new DanmakuHideTask(this));
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String msg) 
	{
		StringBuilder msgBuilder = new StringBuilder();

		msgBuilder.append("UnityAds failed message :").append(msg);

		AdLogger.logDebug(msgBuilder.toString());

		if (adapter.handler != null) {
			// The SDK error carries no placement, so the adapter's own placementId is reported.
			adapter.handler.onAdFailed(hostActivity, adapter, "2001", adapter.placementId);
		}
	}

	@Override
	public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
	}
}
