package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Where a native ad puts its main image or video.
 */
public class MediaView extends RelativeLayout {
    /**
     * An empty container, filled by the native ad.
     */
    public MediaView(Context context) {
        super(context);
    }
}
