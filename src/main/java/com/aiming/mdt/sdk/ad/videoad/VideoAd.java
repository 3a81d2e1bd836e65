/*
 * A singleton whose one IVideoEvent is built by setListener; every later call forwards to it with
 * the placement id. Before setListener runs, load, show and destroy do nothing and isReady is
 * false.
 */
package com.aiming.mdt.sdk.ad.videoad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.pelderix.ads.AdEventFactory;

/**
 * Rewarded videos of every placement, through the one video event.
 */
public class VideoAd {
    private static final VideoAd instance = new VideoAd();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private IVideoEvent mEvent;

    public static VideoAd getInstance() {
        return instance;
    }

    public void setListener(VideoAdListener listener) {
        // Each call replaces the event with a fresh one built for this listener; the placement
        // argument passed is null.
        mEvent = AdEventFactory.getInstance().createVideoEvent(null, listener);
    }

    /**
     * The load starts on the main looper, so no callback comes before the caller's next step.
     */
    public void loadAd(final Activity activity, final String placementId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // mEvent is read when the post runs, not when loadAd is called, so a setListener
                // made in between still applies; the source id passed is null.
                if (mEvent != null) {
                    mEvent.load(activity, placementId, null);
                }
            }
        });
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
