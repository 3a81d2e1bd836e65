/*
 * Abstract base for native ads: subclasses build the view and handle close and destroy, while the
 * base holds the loader listener and ad info.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;

public abstract class NativeAdBase extends AdBase {

    public abstract void close();

    public abstract void destroy();

    public abstract INativeViewEvent createNativeView(Context context);

    /**
     * Not assigned here, so getAdInfo returns null until a subclass sets it.
     */
    protected AdInfo adInfo;

    protected NativeAdLoader listener;

    protected INativeViewEvent nativeEvent;

    public NativeAdBase(NativeAdLoader listener) {
        this.listener = listener;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
