/*
 * Handles Vungle playback events for a VungleAdapter. onAdStart reports an impression using the
 * package name that LoadCallback cached for the placement, and shows the danmaku overlay when the
 * placement's config asks for it. onAdEnd reports a click when the call to action was used, tells
 * the listener the ad closed, and hides the overlay.
 */
package com.pelderix.ads;

import android.content.Context;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.vungle.warren.PlayAdCallback;

import org.json.JSONObject;

class PlayCallback implements PlayAdCallback {
    final VungleAdapter adapter;
    final Context context;

    PlayCallback(VungleAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onAdStart(final String id) {
        AdLogger.logDebug("onAdStart: " + id);
        AdConfig adConfig = AdConfigHelper.getPById(id);
        // Without a config for the placement, no impression is reported and no overlay is shown.
        if (adConfig == null) {
            return;
        }
        final String packageName = PackageNameCache.getPackageName(this.context, id);
        // The impression uses the adapter's own config id, while the overlay below uses the id of
        // the config looked up by placement id.
        AtReporter.reportEvent(this.context, new JSONObject(), "/at/impr", packageName, "4", this.adapter.config.getIdStr());
        if (adConfig.isAdMuting()) {
            Danmaku.show(this.context, adConfig.getIdStr(), "4", packageName);
        }
    }

    @Override
    public void onAdEnd(String adStartId, boolean completed, boolean isCTAClicked) {
        try {
            AdLogger.logDebug("onAdEnd: " + adStartId + " ,wasSuccessfulView: " + completed + " ,wasCallToActionClicked: " + isCTAClicked);
            if (isCTAClicked) {
                if (this.adapter.listener != null) {
                    this.adapter.listener.onAdClicked(this.adapter);
                }
                AdManager.getInstance().onAdClick(this.context, this.adapter.getAdType(), this.adapter.placementId, AdClickHandler.isValid(this.adapter.config, 4));
            }
            if (this.adapter.listener != null) {
                this.adapter.listener.notifyClose();
            }
            final PlayCallback callback = this;
            // Hiding is posted to the UI thread rather than run on the thread delivering this
            // callback.
            AdtAds.runOnUiThread(new HideDanmakuTask(callback));
        } catch (Throwable th) {
            AdLogger.logDebug("on AdEnd error", th);
        }
    }

    @Override
    public void onError(String s, Throwable cause) {
        if (this.adapter.listener != null) {
            this.adapter.listener.reportError(this.adapter, cause.getMessage());
        }
    }
}
