package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

/**
 * Runnable posted from onAdEnd so Danmaku.hide runs on the UI thread.
 */
class HideDanmakuTask implements Runnable {
    final VunglePlayCallback playCallback;

    HideDanmakuTask(VunglePlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Override
    public void run() {
        Danmaku.hide();
    }
}
