/*
 * Interactive ad steps: load, show, readiness check and release.
 */
package com.aiming.mdt.sdk.ad.interactivead;

import android.content.Context;

public interface IInteractiveEvent {
    void load(Context context);

    void show(Context context);

    boolean isReady();

    void destroy();
}
