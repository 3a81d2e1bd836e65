/*
 * Abstract contract for one rewarded video network: load and show take an Activity, readiness is
 * per placement id, and destroy takes a Context.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

/**
 * A rewarded video network's adapter under VideoAdController.
 */
public abstract class AdAdapter2 extends AdBase {

    public abstract void loadAd(Activity activity);

    public abstract void showAd(Activity activity);

    public abstract boolean isReady(String placementId);

    public abstract void destroy(Context context);
}
