package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

/**
 * Hides the overlay only when the adapter's isVideo flag is set.
 */
class DanmakuHideTask implements Runnable {
    final VideoPlaybackListener outer;

    DanmakuHideTask(VideoPlaybackListener listener) {
        this.outer = listener;
    }

    public void run() {
        if (this.outer.adapter.isVideo)
            Danmaku.hide();
    }
}
