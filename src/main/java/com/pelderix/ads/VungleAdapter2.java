/*
 * Loads and plays Vungle video ads for one placement and reports each outcome to a
 * VideoAdController. loadAd checks the activity and AdSettings.initialized, then builds one
 * LoadAdCallback that forwards ready or failed events. If the SDK is already initialized it loads
 * straight away; otherwise it initializes the SDK with a VungleInitCallback, which performs the
 * same load afterwards. showAd plays only when isReady says the SDK can play, and hands playback
 * events to a VunglePlayCallback.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

public class VungleAdapter2 extends AdAdapter2{
    VideoAdController listener;
    AdConfig adConfig;
    String placementId;


    public VungleAdapter2(AdConfig adConfig, String pid, boolean autoLoad, VideoAdController listener) {
        super();
        this.listener = listener;
        this.adConfig = adConfig;
        placementId = pid;
    }

    @Override
    public synchronized void loadAd(final Activity activity) {
        if (activity == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // Fails with the fixed code before any SDK call, so no Vungle init is attempted while
        // AdSettings.initialized is false.
        if (!AdSettings.initialized) {
            if (listener != null) {
                listener.onAdFailed(activity, this, "2015", placementId);
            }
            AdLogger.logDebug("Vungle was not init");
            return;
        }
        // One callback serves both the direct load and the load deferred past init; on success it
        // also caches the package name under the placement id, which VunglePlayCallback.onAdStart
        // reads back when reporting the impression.
        LoadAdCallback loadCallback = new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementReferenceId) {
                if (listener != null) {
                    listener.onAdReady(activity, VungleAdapter2.this,placementReferenceId);
                }
                PackageNameCache.savePackageName(activity, placementReferenceId);
            }
            @Override
            public void onError(String pid, Throwable error) {
                if (listener == null) {
                    return;
                }
                listener.onAdFailed(activity, VungleAdapter2.this, error.getMessage(), pid);
            }
        };
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, loadCallback);
            return;
        }
        // The first argument to Vungle.init comes from this registry's labels, so with no shell
        // config the load fails with "init error" and init is never called.
        Registry registry = AdConfigHelper.getShellConfig(activity);
        if (registry == null) {
            if (listener != null) {
                listener.onAdFailed(activity, this, "init error", placementId);
            }
            return;
        }
        // SDK not initialized yet: load the ad once init succeeds
        Vungle.init(registry.getLabels().get("4"), activity.getApplicationContext(), new VungleInitCallback(this,loadCallback));
    }

    @Override
    public void showAd(Activity activity) {
        if (activity == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // isReady is given adConfig's id string and resolves its own placement title, while playAd
        // uses placementId.
        if (isReady(adConfig.getIdStr())) {
            Vungle.playAd(placementId, null, new VunglePlayCallback(this, activity));
        } else if (listener != null) {
            listener.onAdFailed(activity, this, "not ready", placementId);
        }
    }

    @Override
    public boolean isReady(String adId) {
        // Takes the config for adId and its placement item keyed by this adapter's type, then asks
        // Vungle whether that item's title can play; a missing config or item gives false.
        AdConfig config = AdConfigHelper.getPById(adId);
        if(config==null) {
            return false;
        }
        Item item = config.getPlacements().get(getAdType());
        if (item == null) {
            return false;
        }
        return Vungle.canPlayAd(item.getTitle());
    }

    @Override
    public synchronized void destroy(Context ctx) {
        Danmaku.hide();
    }

    @Override
    public String getAdType()
    {
        return "4";
    }
}
