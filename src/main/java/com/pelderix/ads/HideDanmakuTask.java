package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

/**
 * Posted to the UI thread at ad end to hide the danmaku overlay.
 */
class HideDanmakuTask implements Runnable {
    final PlayCallback playCallback;

    HideDanmakuTask(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Override
    public void run() {
        Danmaku.hide();
    }
}
