/*
 * Loads one campaign for the placement through AdLoader5 and reports the outcome to
 * InterstitialAdAdapter's waterfall. A campaign makes the ad ready, and any failure is reported as
 * "2001". showAd records the impression, opens the campaign's ad url in a web view and clears the
 * campaign.
 */
package com.pelderix.ads;

import android.content.Context;

/**
 * The SDK's own interstitial in InterstitialAdAdapter's waterfall: a campaign from the ad server,
 * shown as its page.
 */
public class AdTInterstitial extends AdAdapter implements AdLoader4.LoadCallback {
    private final AdConfig config;
    private AdData campaign;

    public AdTInterstitial(AdConfig config, InterstitialAdAdapter listener) {
        super(listener);
        this.config = config;
    }

    @Override
    public String getAdType() {
        return "0";
    }

    @Override
    public void loadAd(Context context) {
        // Clearing first keeps isReady false while the new load is in flight.
        campaign = null;
        PlacementInfo placementInfo = new PlacementInfo();
        placementInfo.setPlacementId(config.getIdStr());
        AdLoader5.getInstance().loadAd(context, placementInfo, this);
    }

    @Override
    public void onAdLoaded(AdData ad) {
        campaign = ad;
        adListener.onAdLoaded(this);
    }

    @Override
    public void onAdFailed(String error) {
        AdLogger.logDebug("adt interstitial error:" + error);
        adListener.reportError(this, "2001");
    }

    @Override
    public void showAd(Context context) {
        if (!isReady()) {
            // "2007" reports a show attempted with nothing loaded.
            adListener.reportError(this, "2007");
            return;
        }
        AdClickHandler.trackImpression(context, config.getIdStr(), campaign);
        AdClickHandler.openWebView(context, config.getIdStr(), campaign.getAdUrl(), true, campaign.getSc(),
                campaign.getPackageName(), campaign.getSubtitle());
        // Once cleared, a second show fails with "2007" until the next load, so each campaign
        // shows at most once.
        campaign = null;
    }

    @Override
    public boolean isReady() {
        return campaign != null;
    }

    @Override
    public void destroy() {
        campaign = null;
    }
}
