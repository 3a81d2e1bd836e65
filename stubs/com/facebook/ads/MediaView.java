/*
 * Stand-in for Facebook Audience Network's media view: it shows the native ad that is set on it.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private NativeAd mNativeAd;

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Stored only; nothing is drawn.
        mNativeAd = nativeAd;
    }
}
