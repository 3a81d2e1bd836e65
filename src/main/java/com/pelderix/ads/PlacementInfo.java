package com.pelderix.ads;

/**
 * A placement request's id and ad size, as the reports and campaign requests send them.
 */
public class PlacementInfo {
    private String placementId;
    /**
     * Width and height stay 0 until set; the own-ad loaders here set only the id.
     */
    private int width;
    private int height;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "PlacementInfo{pid=" + placementId + ", width=" + width + ", height=" + height + "}";
    }
}
