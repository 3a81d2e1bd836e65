package com.aiming.mdt.sdk.ad.videoad;

import android.app.Activity;
import android.content.Context;

import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.pelderix.ads.AdEventFactory;

/**
 * Rewarded videos of every placement, through the one video event.
 */
public class VideoAd {
    private static final VideoAd instance = new VideoAd();
    private IVideoEvent mEvent;

    public static VideoAd getInstance() {
        return instance;
    }

    public void setListener(VideoAdListener listener) {
        mEvent = AdEventFactory.getInstance().createVideoEvent(null, listener);
    }

    public void loadAd(Activity activity, String placementId) {
        if (mEvent != null) {
            mEvent.load(activity, placementId, null);
        }
    }

    public boolean isReady(String placementId) {
        return mEvent != null && mEvent.isReady(placementId);
    }

    public void show(Activity activity, String placementId) {
        if (mEvent != null) {
            mEvent.show(activity, placementId);
        }
    }

    public void destroy(Context context) {
        if (mEvent != null) {
            mEvent.destroy(context);
        }
    }
}
