/*
 * Subclasses implement one network's load, show, readiness and release; each holds the
 * InterstitialAdAdapter given at construction.
 */
package com.pelderix.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An interstitial network's adapter in InterstitialAdAdapter's waterfall.
 */
public abstract class AdAdapter extends AdBase {
    protected InterstitialAdAdapter adListener;
    /**
     * Starts false; an AtomicBoolean so that threads reading and setting it see one value.
     */
    protected AtomicBoolean readyFlag = new AtomicBoolean(false);

    public AdAdapter(InterstitialAdAdapter adListener) {
        this.adListener = adListener;
    }

    public abstract void loadAd(Context context);

    public abstract void showAd(Context context);

    @Override
    public abstract boolean isReady();

    public abstract void destroy();
}
