/*
 * Rewarded video event that VideoAd drives. One instance serves every placement, and load takes a
 * source id that VideoAd leaves null.
 */
package com.aiming.mdt.sdk.ad.videoad.event;

import android.app.Activity;
import android.content.Context;

import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;

public interface IVideoEvent {
    void setListener(VideoAdListener listener);

    void load(Activity activity, String placementId, String sourceId);

    void show(Activity activity, String placementId);

    boolean isReady(String placementId);

    void destroy(Context context);
}
