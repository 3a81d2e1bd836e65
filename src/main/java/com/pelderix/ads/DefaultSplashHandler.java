/*
 * Loads a splash ad for one placement through the AdLoader5 singleton and shows it by launching
 * InteractiveActivity with the ad's URL. The constructor registers the callback's listener in
 * ListenerRegistry under the placement id, and destroy removes it under that same id. The load
 * callback writes adResponse and adReady, which showAd and isReady then read. Because of this,
 * showAd only succeeds after a loadAd whose result was accepted; otherwise it reports an error
 * code through the callback.
 */
package com.pelderix.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aiming.mdt.sdk.ad.interactivead.InteractiveActivity;

/**
 * Splash ad source whose listener stays registered under the placement id from construction until
 * destroy.
 */
public class DefaultSplashHandler extends AdView2 {

    /**
     * Holds the latest load result, stored even when that result is not accepted as ready.
     */
    private AdData adResponse;
    private boolean adReady = false;
    private int placementType = 1;
    private String placementId;

    public DefaultSplashHandler(AdConfig adConfig, InteractiveAd splashCallback) {
        super(splashCallback);
        placementId = adConfig.getIdStr();
        placementType = adConfig.getAdMark();
        // Keyed by the same id that destroy removes, so one registration lives per placement.
        ListenerRegistry.getInstance().putListener(adConfig.getIdStr(), splashCallback.getListener());
    }

    @Override
    public String getAdType() {
        return "0";
    }

    @Override
    public void loadAd(Context context) {
        AdLogger.logDebug("AdTInteractive start load");
        // Clears any earlier readiness, so isReady stays false until this load's own result is
        // accepted.
        loadingFlag.set(false);
        adReady = false;
        if (context == null) {
            callback.reportError(this, "2008");
            return;
        }
        PlacementInfo placementInfo = new PlacementInfo();
        placementInfo.setPlacementId(placementId);
        AdLoader5.getInstance().loadAd(context, placementInfo, new AdLoader4.LoadCallback() {
            @Override
            public void onAdLoaded(AdData adData) {
                adResponse = adData;
                // If loadingFlag has turned true before the result arrives, the ad is kept but
                // neither marked ready nor reported.
                if (!(loadingFlag.get())) {
                    adReady = true;
                    CampaignManager.getInstance().addCampaign(adData.getAdUrl());
                    callback.onAdLoaded(DefaultSplashHandler.this);
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                AdLogger.logDebug("adt errormsg:" + errorMessage);
                callback.reportError(DefaultSplashHandler.this, "2001");
            }
        });
    }

    @Override
    public void showAd(Context context) {
        // Readiness is checked before context and data, so an unloaded handler reports 2007 even
        // when context is null.
        if (!(adReady)) {
            callback.reportError(this, "2007");
            return;
        }
        if (context == null) {
            callback.reportError(this, "2008");
            return;
        }
        if (adResponse == null) {
            callback.reportError(this, "2010");
            return;
        }
        String url = adResponse.getAdUrl();
        // A null response and an empty URL both report 2010.
        if (TextUtils.isEmpty(url)) {
            callback.reportError(this, "2010");
            return;
        }
        AdLoader5.getInstance().preload(context);
        AdClickHandler.handleClick(context, placementId, adResponse);
        Intent intent = new Intent();
        // Required when the context is not an Activity, since starting an activity from any other
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(context, InteractiveActivity.class));
        intent.putExtra("adurl", url);
        intent.putExtra("placementId", placementId);
        intent.putExtra("ori_data", adResponse.getSubtitle());
        context.startActivity(intent);
    }

    @Override
    public boolean isReady() {
        return adReady;
    }

    @Override
    public void destroy() {
        // Only the listener is dropped; adResponse and adReady keep their values.
        ListenerRegistry.getInstance().removeListener(placementId);
    }

}
