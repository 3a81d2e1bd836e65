/*
 * Forwards Vungle load results to the VungleAdapter's listener, when one is set, and on success
 * records the placement through PackageNameCache.
 */
package com.pelderix.ads;

import android.content.Context;

import com.vungle.warren.LoadAdCallback;

class LoadCallback implements LoadAdCallback {
    final VungleAdapter adapter;
    final Context context;

    LoadCallback(VungleAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onAdLoad(String placementId) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAdLoaded(this.adapter);
        }
        // This runs even with no listener, keyed by placementId, so PlayCallback.onAdStart can
        // later look up the package name for the same placement.
        PackageNameCache.savePackageName(this.context, placementId);
    }

    @Override
    public void onError(String placementId, Throwable cause) {
        if (this.adapter.listener != null) {
            this.adapter.listener.reportError(this.adapter, cause.getMessage());
        }
    }
}
