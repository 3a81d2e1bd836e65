package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

/**
 * Posted to the UI thread at ad end (onAdEnd of a Vungle play callback) to hide the danmaku
 * overlay.
 */
class HideDanmakuTask implements Runnable {
    final PlayCallback playCallback;
    final VunglePlayCallback vunglePlayCallback;

    HideDanmakuTask(PlayCallback playCallback) {
        this.playCallback = playCallback;
        this.vunglePlayCallback = null;
    }

    HideDanmakuTask(VunglePlayCallback playCallback) {
        this.playCallback = null;
        this.vunglePlayCallback = playCallback;
    }

    @Override
    public void run() {
        Danmaku.hide();
    }
}
