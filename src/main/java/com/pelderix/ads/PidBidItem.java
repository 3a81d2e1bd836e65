/*
 * Loads the placement's own video campaign through VideoLoader and reports to VideoAdController.
 * It reports ready when a campaign arrives, "2001" on failure and "2007" when shown with nothing
 * loaded. showAd tracks the impression, opens the campaign's play url in a web view and clears the
 * campaign, so each campaign shows once. destroy drops the campaign and hides the danmaku overlay
 * when it is enabled.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

import com.admuing.danmaku.Danmaku;

/**
 * The SDK's own rewarded video under VideoAdController: a campaign from the ad server, shown as
 * its page.
 */
public class PidBidItem extends AdAdapter2 implements AdLoader4.LoadCallback {
    private final AdConfig config;
    private final boolean danmakuEnabled;
    private final VideoAdController controller;
    private AdData campaign;
    /**
     * Holds the activity from the last loadAd. The load callbacks report to the controller with
     * this activity.
     */
    private Activity activity;

    public PidBidItem(AdConfig config, boolean danmakuEnabled, VideoAdController controller) {
        this.config = config;
        this.danmakuEnabled = danmakuEnabled;
        this.controller = controller;
    }

    @Override
    public String getAdType() {
        return "0";
    }

    @Override
    public void loadAd(Activity activity) {
        // Kept because onAdLoaded and onAdFailed receive no activity of their own.
        this.activity = activity;
        campaign = null;
        PlacementInfo placementInfo = new PlacementInfo();
        placementInfo.setPlacementId(config.getIdStr());
        VideoLoader.getInstance().loadPlacement(activity, placementInfo, this);
    }

    @Override
    public void onAdLoaded(AdData ad) {
        campaign = ad;
        controller.onAdReady(activity, this, config.getIdStr());
    }

    @Override
    public void onAdFailed(String error) {
        AdLogger.logDebug("adt video error:" + error);
        controller.onAdFailed(activity, this, "2001", config.getIdStr());
    }

    @Override
    public void showAd(Activity activity) {
        // Only whether a campaign is held decides this. The placement id argument does not change
        // the answer.
        if (!isReady(config.getIdStr())) {
            controller.onAdFailed(activity, this, "2007", config.getIdStr());
            return;
        }
        AdClickHandler.trackImpression(activity, config.getIdStr(), campaign);
        // Opens the campaign's play url, not its ad url.
        AdClickHandler.openWebView(activity, config.getIdStr(), campaign.getPlayUrl(), true, campaign.getSc(),
                campaign.getPackageName(), campaign.getSubtitle());
        campaign = null;
    }

    @Override
    public boolean isReady(String placementId) {
        return campaign != null;
    }

    @Override
    public void destroy(Context context) {
        campaign = null;
        // The overlay is hidden only when this item was built with danmaku enabled.
        if (danmakuEnabled) {
            Danmaku.hide();
        }
    }
}
