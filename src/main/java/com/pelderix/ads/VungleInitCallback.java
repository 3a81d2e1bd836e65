/*
 * Ends the load that VungleAdapter2.loadAd deferred, so the listener gets one ready-or-failed
 * outcome on either path.
 */
package com.pelderix.ads;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

/**
 * Finishes the load that loadAd deferred until Vungle init completes, or fails it when init
 * fails.
 */
class VungleInitCallback implements InitCallback {
    final VungleAdapter2 adapter;
    final LoadAdCallback callback;

    VungleInitCallback(VungleAdapter2 adapter, LoadAdCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        AdLogger.logDebug("vunglePub init success");
        // Reads the adapter's placementId when init completes.
        Vungle.loadAd(adapter.placementId, callback);
    }

    @Override
    public void onError(Throwable error) {
        AdLogger.logDebug("vunglePub init failure: " + error);
        // The listener sees an init failure as onAdFailed.
        callback.onError(adapter.placementId, error);
    }

    /**
     * Auto-cached ads are ignored, so only the explicit load drives readiness.
     */
    @Override
    public void onAutoCacheAdAvailable(String placementReferenceId) {
    }
}
