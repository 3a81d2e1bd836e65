/*
 * Each loadAd destroys the previous event and clears the child views before AdEventFactory builds
 * a new event bound to this layout, so only one creative is held at a time.
 */
package com.aiming.mdt.sdk.ad.bannerad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelderix.ads.AdEventFactory;

/**
 * A 320x50 banner of one placement: each load builds the placement's banner event into this view.
 */
public class BannerAd extends RelativeLayout {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 50;
    private final String mPlacementId;
    /**
     * Read at each load, so a listener set later reaches only the next load's event.
     */
    private BannerAdListener mListener;
    private IBannerEvent mEvent;

    public BannerAd(Context context, String placementId) {
        super(context);
        mPlacementId = placementId;
    }

    public void setListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd(Context context) {
        if (mEvent != null) {
            mEvent.destroy();
        }
        removeAllViews();
        mEvent = AdEventFactory.getInstance().createBannerEvent(this, mPlacementId, mListener);
        // When the factory gives null, nothing loads and no listener callback follows.
        if (mEvent != null) {
            mEvent.loadAndShow(context, WIDTH, HEIGHT);
        }
    }

    public void destroy(Context context) {
        if (mEvent != null) {
            mEvent.destroy();
            mEvent = null;
        }
    }
}
