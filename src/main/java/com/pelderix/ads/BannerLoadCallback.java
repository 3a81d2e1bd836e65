/*
 * Receives the ad loader's result for one banner request and passes it back to the BannerAdView
 * that started it, with the context and placement it was built with.
 */
package com.pelderix.ads;

import android.content.Context;

class BannerLoadCallback implements AdLoader4.LoadCallback {

    final BannerAdView outer;
    final Context context;
    final PlacementInfo placement;

    BannerLoadCallback(BannerAdView outer, Context context, PlacementInfo placement) {
        super();
        this.outer = outer;
        this.context = context;
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(AdData ad) {
        // The ad is stored first because loadBannerImage reads it from the field.
        this.outer.ad = ad;
        this.outer.loadBannerImage(this.context, this.placement.getWidth(), this.placement.getHeight());
    }

    @Override
    public void onAdFailed(String errorMsg) {
        if (this.outer.listener != null) {
            this.outer.listener.onADFail("2001");
        }
        AdLogger.logDebug("ADT failed :" + errorMsg);
    }
}
