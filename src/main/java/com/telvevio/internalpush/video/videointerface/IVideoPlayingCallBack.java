/*
 * Events of one popup video: shown, clicked, finished, or failed with a message.
 */
package com.telvevio.internalpush.video.videointerface;

public interface IVideoPlayingCallBack {
    void onVideoShow();

    void onVideoClick();

    void onVideoComplete(boolean isPlaying);

    void onVideoShowFail(String error);
}
