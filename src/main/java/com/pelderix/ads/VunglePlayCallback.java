/*
 * Turns Vungle playback events from one showAd call into impression reporting, overlay handling
 * and notifications to the adapter's listener.
 */
package com.pelderix.ads;

import android.app.Activity;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.vungle.warren.PlayAdCallback;

import org.json.JSONObject;

class VunglePlayCallback implements PlayAdCallback {
    final VungleAdapter2 adapter;
    final Activity activity;

    VunglePlayCallback(VungleAdapter2 adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onAdStart(String id) {
        AdLogger.logDebug("onAdStart: " + id);
        // Without a config for the played id, nothing is reported and no overlay is shown.
        AdConfig adConfig = AdConfigHelper.getPById(id);
        if (adConfig == null) {
            return;
        }
        // The load callback saved this under the played id; the report itself carries the
        // adapter's own config id.
        String packageName = PackageNameCache.getPackageName(activity, id);
        AtReporter.reportEvent(activity, new JSONObject(), "/at/impr", packageName, "4", adapter.adConfig.getIdStr());
        // The overlay shows only when the played id's config returns true from isAdMuting.
        if (adConfig.isAdMuting()) {
            Danmaku.show(activity, adConfig.getIdStr(), "4", packageName);
        }
    }

    @Override
    public void onAdEnd(final String id, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        AdLogger.logDebug("onAdEnd: " + id + " ,wasSuccessfulView: " + wasSuccessfulView + " ,wasCallToActionClicked: " + wasCallToActionClicked);
        // A click is reported before the finish notification, so listeners see onAdClicked and
        // then notifyAdFinish.
        if (wasCallToActionClicked) {
            if (adapter.listener != null) {
                adapter.listener.onAdClicked(activity, adapter, id);
            }
        }
        if (!(adapter.listener==null)) {
            adapter.listener.notifyAdFinish(activity, id, wasSuccessfulView);
        }
        // Queued on the UI thread through AdtAds after the listener calls, even when no listener
        // is set.
        AdtAds.runOnUiThread(new HideDanmakuTask(this));
    }

    @Override
    public void onError(String id, Throwable error) {
        if (adapter.listener == null) {
            return;
        }
        // Only the error's message reaches the listener, along with the id Vungle passed.
        adapter.listener.onAdFailed(activity, adapter, error.getMessage(), id);
    }
}
