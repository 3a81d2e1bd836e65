package com.telvevio.internalpush.video;

import com.telvevio.base.util.imageDownload.ImageDownloadListener;

/**
 * State that the video settings share: set by init, cleared by unInit.
 */
public class VideoManagerBase {
    public static boolean isServiceDown;
    protected static ImageDownloadListener mImageDownloadListener;

    public static void setImageDownloadListener(ImageDownloadListener listener) {
        mImageDownloadListener = listener;
    }

    public static void unInitBase() {
        // Only the listener is cleared. isServiceDown keeps its value.
        mImageDownloadListener = null;
    }
}
