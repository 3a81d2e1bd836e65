/*
 * Connects Unity Ads to the AdAdapter2 contract for one placement. loadAd attaches a new
 * UnityAdsListener, first initializing the SDK with the shell config's label "3" if needed, then
 * tells the VideoAdController at once when the placement is already ready. showAd shows only when
 * isReady finds the placement config and its Unity entry under the same "3" key. destroy hides the
 * Danmaku overlay.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsAdapter extends AdAdapter2
{

  public static Map<String, String> placementIds = new HashMap<>();

  private AdConfig placement;
  String placementId;
  VideoAdController handler;

  public UnityAdsAdapter(AdConfig placement, String placementId, VideoAdController handler) {
    this.handler = handler;
    this.placement = placement;
    this.placementId = placementId;
  }

  @Override
  public void loadAd(Activity activity) {
    if (activity == null) {
      Log.d("adt_ads", "empty activity");
      return;
    }

    UnityAdsListener listener = new UnityAdsListener(this, activity);
    if (UnityAds.isInitialized())
    {
      // An initialized SDK is not set up again; only the listener is swapped so callbacks reach
      // this adapter and activity.
      UnityAds.setListener(listener);
    }
    else
    {
      Registry shellConfig = AdConfigHelper.getShellConfig(activity);
      if (shellConfig != null) {
        UnityAds.initialize(activity, shellConfig.getLabels().get("3"), listener);
      }
    }

    // If the ad is not ready yet, no readiness call is made here.
    if (UnityAds.isReady(this.placementId) && this.handler != null) {
      this.handler.onAdReady(activity, this, this.placementId);
    }
  }

  @Override
  public void showAd(Activity activity)
  {
    if (activity == null) {
      Log.d("adt_ads", "empty activity");
      return;
    }

    if (!isReady(this.placement.getIdStr())) {
      AdLogger.logDebug("unity show but not ready");
    } else {
      UnityAds.show(activity, this.placementId);
    }
  }

  @Override
  public boolean isReady(String d)
  {
    AdConfig config = AdConfigHelper.getPById(d);
    if (config != null) {
      // A missing config or no entry under key "3" makes the placement count as not ready.
      Item item = config.getPlacements().get(getAdType());
      return item != null && UnityAds.isReady(item.getTitle());
    }
    return false;
  }

  @Override
  public void destroy(Context context) {
    Danmaku.hide();
  }

  // Key of Unity Ads in the shell and placement configs.
  @Override
  public String getAdType()
  {
    return "3";
  }
}
