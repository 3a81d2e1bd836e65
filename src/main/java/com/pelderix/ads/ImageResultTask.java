/*
 * Runs on the UI thread to decode the fetched image bytes and hand the bitmap to showImage.
 */
package com.pelderix.ads;

class ImageResultTask implements Runnable {

    final ImageFetchCallback fetch;
    final byte[]             bytes;

    ImageResultTask(ImageFetchCallback imageFetchCallback, byte[] byArray) {
        super();
        this.fetch = imageFetchCallback;
        this.bytes = byArray;
    }

    @Override
    public void run() {
        // Null bytes count as a failed download and report the same code as onError.
        if (this.bytes != null) {
            this.fetch.outer.showImage(this.fetch.context, this.fetch.width, this.fetch.height, BitmapScaler.decodeScaled(this.bytes));
        } else if (this.fetch.outer.listener != null) {
            this.fetch.outer.listener.onADFail("2010");
        }
    }
}
