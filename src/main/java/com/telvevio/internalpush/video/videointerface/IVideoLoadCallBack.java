package com.telvevio.internalpush.video.videointerface;

/**
 * Told on the main thread when an entry's video is fetched to a local file, or could not be.
 */
public interface IVideoLoadCallBack {
    /**
     * proId names the entry that the call is about, in both methods.
     */
    void onVideoLoaded(long proId);

    void onVideoLoadFailed(long proId);
}
