/*
 * Stand-in for Vungle's ad storage: the advertisements loaded for each placement.
 */
package com.vungle.warren;

import com.vungle.warren.model.Advertisement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Storage {
    /**
     * Held in memory only, so stored ads do not outlive the process.
     */
    private final Map<String, Advertisement> mAds = new ConcurrentHashMap<String, Advertisement>();

    void save(String placementId) {
        mAds.put(placementId, new Advertisement());
    }

    void remove(String placementId) {
        mAds.remove(placementId);
    }

    public Advertisement findValidAdvertisementForPlacement(String placementId) {
        return placementId == null ? null : mAds.get(placementId);
    }
}
