package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

/**
 * Hides the overlay only when the adapter's isVideo flag is set; a task made for a Unity ad
 * hides it always.
 */
class DanmakuHideTask implements Runnable {
    final VideoPlaybackListener outer;
    final UnityAdsListener unityListener;

    DanmakuHideTask(VideoPlaybackListener listener) {
        this.outer = listener;
        this.unityListener = null;
    }

    DanmakuHideTask(UnityAdsListener unityListener)
    {
        this.outer = null;
        this.unityListener = unityListener;
    }

    public void run() {
        // Runs on the UI thread once a Unity ad finishes.
        if (this.unityListener != null || this.outer.adapter.isVideo)
            Danmaku.hide();
    }
}
