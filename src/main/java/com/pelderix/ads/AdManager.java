package com.pelderix.ads;

import android.content.Context;

import org.json.JSONObject;

/**
 * Where the networks' adapters tell of ready ads and clicks, and keep values they read from a
 * network's ad.
 */
public class AdManager {
    /**
     * Created with the class, so every caller shares one instance.
     */
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void onAdReady(Context context, String network, String placementId) {
        AdLogger.logDebug("ad ready network:" + network + " placement:" + placementId);
    }

    /**
     * A valid click is reported to the tracking host; the network's ad object is not sent.
     */
    public void onAdClick(Context context, String network, String placementId, boolean valid, Object... ad) {
        AdLogger.logDebug("ad click network:" + network + " placement:" + placementId + " valid:" + valid);
        if (valid) {
            // The body starts empty; reportEvent adds the package (empty here), the network as
            // type, the placement and a timestamp.
            AtReporter.reportEvent(context, new JSONObject(), "/at/clk", "", network, placementId);
        }
    }

    /**
     * All values share one private preferences file, where a repeated key overwrites the old value
     * and apply() writes to disk in the background.
     */
    public void saveValue(Context context, String key, String value) {
        context.getSharedPreferences("adt_values", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
