package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The app's layout for a native ad: it names which of its views show the title, description,
 * icon, call to action and media, then a native view event binds the ad to them.
 */
public class NativeAdView extends RelativeLayout {
    /**
     * Each slot stays null until set, so set them before the view is registered. A setter only
     * records the view; the app must still add it to this layout.
     */
    private View mTitleView;
    private View mDescView;
    private View mIconView;
    private View mCallToActionView;
    private MediaView mMediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public View getTitleView() {
        return mTitleView;
    }

    public void setTitleView(View titleView) {
        mTitleView = titleView;
    }

    public View getDescView() {
        return mDescView;
    }

    public void setDescView(View descView) {
        mDescView = descView;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setIconView(View iconView) {
        mIconView = iconView;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        mCallToActionView = callToActionView;
    }

    public MediaView getMediaView() {
        return mMediaView;
    }

    public void setMediaView(MediaView mediaView) {
        mMediaView = mediaView;
    }
}
