package com.pelderix.ads;

import android.app.Activity;

/**
 * What an own ad's page calls from JavaScript; the page's actions are added by its host.
 */
public class JsBridge {
    protected Activity activity;
    protected final String placementId;
    protected final String originalData;

    public JsBridge(Activity activity, String placementId, String originalData) {
        this.activity = activity;
        this.placementId = placementId;
        this.originalData = originalData;
    }

    public void onDestroy() {
        // Dropped on destroy so the page no longer reaches the activity; placementId and
        // originalData stay.
        activity = null;
    }
}
