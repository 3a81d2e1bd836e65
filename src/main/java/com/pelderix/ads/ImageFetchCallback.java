/*
 * Receives the image download for a banner and sends the bytes, with the placement size, back to
 * that banner.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;

class ImageFetchCallback implements ImageLoader.LoadCallback {

    final BannerAdView outer;
    final Context context;
    final int width;
    final int height;

    ImageFetchCallback(BannerAdView outer, Context context, int width, int height) {
        super();
        this.outer = outer;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSuccess(byte[] data) {
        // Decoding and showing happen in ImageResultTask on the UI thread, since showImage changes
        // views.
        AdtAds.runOnUiThread(new ImageResultTask(this, data));
    }

    @Override
    public void onError(String errorMsg) {
        if (this.outer.listener != null) {
            this.outer.listener.onADFail("2010");
        }
    }
}
