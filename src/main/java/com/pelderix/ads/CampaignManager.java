/*
 * Keeps the urls of campaign pages in a synchronized set that keeps insertion order. preload logs
 * the url and then records it through addCampaign.
 */
package com.pelderix.ads;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The pages of the SDK's own interactive campaigns that have been loaded or preloaded.
 */
public class CampaignManager {
    private static final CampaignManager instance = new CampaignManager();
    /**
     * Because this is a set, a url added twice is kept once. The synchronized wrapper lets several
     * threads add at the same time.
     */
    private final Set<String> campaigns = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static CampaignManager getInstance() {
        return instance;
    }

    public void preload(String url) {
        AdLogger.logDebug("preload campaign " + url);
        addCampaign(url);
    }

    public void addCampaign(String url) {
        // Null or empty urls are ignored.
        if (!TextUtils.isEmpty(url)) {
            campaigns.add(url);
        }
    }
}
