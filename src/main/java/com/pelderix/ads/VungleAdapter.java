/*
 * Adapts Vungle ads for one placement to the AdAdapter contract. loadAd first checks the app-level
 * AdSettings flag. If the Vungle SDK is not yet up, it initializes it with a key from the shell
 * config, then loads through a LoadCallback. showAd plays only when isReady finds a playable item
 * in the placement's config, and attaches a new PlayCallback. Failures at each step go to the
 * listener's reportError, and every listener call here is guarded by a null check.
 */
package com.pelderix.ads;

import android.content.Context;
import android.util.Log;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

public class VungleAdapter extends AdAdapter {
    AdConfig config;
    InterstitialAdAdapter listener;
    String placementId;

    public VungleAdapter(AdConfig config, String placementId, InterstitialAdAdapter listener) {
        super(listener);
        this.listener = listener;
        this.config = config;
        this.placementId = placementId;
    }

    @Override
    public synchronized void loadAd(final Context context) {
        if (context == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        if (!AdSettings.initialized) {
            if (this.listener != null) {
                // error code reported while the SDK is not initialized
                this.listener.reportError(this, "2015");
            }
            AdLogger.logDebug("Vungle was not init");
            return;
        }
        // One LoadCallback serves both the init path and the direct load path, so init failures
        // and load failures reach the listener the same way.
        final LoadAdCallback loadCallback = new LoadCallback(this, context);
        if (!Vungle.isInitialized()) {
            // The init key comes from the shell config's labels under "4"; without a shell config,
            // the load fails at once with "init error".
            final Registry config = AdConfigHelper.getShellConfig(context);
            if (config == null) {
                if (this.listener != null) {
                    this.listener.reportError(this, "init error");
                }
                return;
            }
            InitCallback initCallback = new InitCallback() {
                @Override
                public void onSuccess() {
                    AdLogger.logDebug("vunglePub init success");
                    // The ad is loaded only from onSuccess. onError fails the load through the
                    // same callback.
                    Vungle.loadAd(VungleAdapter.this.placementId, loadCallback);
                }

                @Override
                public void onError(Throwable cause) {
                    AdLogger.logDebug("vunglePub init failure: " + cause);
                    loadCallback.onError(VungleAdapter.this.placementId, cause);
                }

                @Override
                public void onAutoCacheAdAvailable(String s) {
                }
            };
            // The application context is passed to init, while the original context stays in
            // LoadCallback for the package-name cache.
            Vungle.init(config.getLabels().get("4"), context.getApplicationContext(), initCallback);
        } else {
            Vungle.loadAd(this.placementId, loadCallback);
        }
    }

    @Override
    public void showAd(Context context) {
        if (context == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // Readiness is checked against the placement config on each call, so a show before a
        // successful load reports "not ready" instead of calling playAd.
        if (isReady()) {
            // A fresh PlayCallback per show carries the showing context, which onAdStart uses for
            // reporting and for the overlay.
            Vungle.playAd(this.placementId, null, new PlayCallback(this, context));
        } else if (this.listener != null) {
            this.listener.reportError(this, "not ready");
        }
    }

    @Override
    public boolean isReady() {
        // Returns false when there is no config for placementId. Returns false when placements has
        // no item under getAdType().
        AdConfig adConfig = AdConfigHelper.getPById(this.placementId);
        if (adConfig == null) {
            return false;
        }
        boolean ready = false;
        Item item = adConfig.getPlacements().get(getAdType());
        // Vungle is asked about the item's title rather than this.placementId, so the config's
        // item decides which Vungle placement is checked.
        if (item != null && Vungle.canPlayAd(item.getTitle())) {
            ready = true;
        }
        return ready;
    }

    @Override
    public String getAdType() {
        return "4";
    }

    @Override
    public void destroy() {
    }
}
