/*
 * A plain mutable holder with no checks. Each field stays 0 or null until its setter runs, and
 * NativeAdListener passes an instance on ready and on click.
 */
package com.aiming.mdt.sdk.bean;

/**
 * What a native ad shows: its type (the network), title, description, icon and call to action.
 */
public class AdInfo {
    /**
     * Defaults to 0 when never set.
     */
    private int type;
    private String title;
    private String desc;
    /**
     * Holds the icon's URL text, not image data.
     */
    private String iconUrl;
    private String callToActionText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }
}
