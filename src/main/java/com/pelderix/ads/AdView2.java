/*
 * Base for an interactive ad source. It holds the InteractiveAd it reports to and leaves loading,
 * showing, readiness and destroy to each subclass.
 */
package com.pelderix.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An interactive ad's source in InteractiveAd's waterfall.
 */
public abstract class AdView2 extends AdBase {
    protected InteractiveAd callback;
    protected AtomicBoolean loadingFlag = new AtomicBoolean(false);

    public AdView2(InteractiveAd callback) {
        this.callback = callback;
    }

    public abstract void loadAd(Context context);

    public abstract void showAd(Context context);

    @Override
    public abstract boolean isReady();

    public abstract void destroy();
}
