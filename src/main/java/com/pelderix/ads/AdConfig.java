package com.pelderix.ads;

import java.util.Collections;
import java.util.Map;

/**
 * One placement's config: its id and ad type (2 video, 3 interactive, 4 interstitial), the
 * networks that can fill it (Items keyed by network id) and the weight of the SDK's own ads, the
 * ad mark, whether the danmaku overlay shows (adMuting) and the impression limits.
 */
public class AdConfig {
    private int id;
    private int type;
    /**
     * adMark starts at 1; every other number starts at 0 and adMuting at false until a setter
     * runs.
     */
    private int adMark = 1;
    private boolean adMuting;
    private int weights;
    private int maxImpr;
    private int imprInterval;
    /**
     * Starts as an immutable empty map, so toString and lookups work before setPlacements, but
     * putting into this default throws UnsupportedOperationException.
     */
    private Map<String, Item> placements = Collections.emptyMap();

    public String getIdStr() {
        // Decimal text of the int id, e.g. 42 gives "42"; getPlacementId returns the same string.
        return Integer.toString(id);
    }

    public String getPlacementId() {
        return getIdStr();
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdMark() {
        return adMark;
    }

    public void setAdMark(int adMark) {
        this.adMark = adMark;
    }

    public boolean isAdMuting() {
        return adMuting;
    }

    public void setAdMuting(boolean adMuting) {
        this.adMuting = adMuting;
    }

    public int getWeights() {
        return weights;
    }

    public void setWeights(int weights) {
        this.weights = weights;
    }

    public int getMaxImpr() {
        return maxImpr;
    }

    public void setMaxImpr(int maxImpr) {
        this.maxImpr = maxImpr;
    }

    public int getImprInterval() {
        return imprInterval;
    }

    public void setImprInterval(int imprInterval) {
        this.imprInterval = imprInterval;
    }

    public Map<String, Item> getPlacements() {
        return placements;
    }

    public void setPlacements(Map<String, Item> placements) {
        // The map is stored as given, not copied; passing null makes toString throw
        // NullPointerException.
        this.placements = placements;
    }

    @Override
    public String toString() {
        return "AdConfig{id=" + id + ", type=" + type + ", weights=" + weights + ", placements=" + placements.keySet() + "}";
    }
}
