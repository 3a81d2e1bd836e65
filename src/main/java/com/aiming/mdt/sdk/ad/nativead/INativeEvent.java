/*
 * Native ad load that yields a view event for binding, then release.
 */
package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;

public interface INativeEvent {
    void load();

    INativeViewEvent getNativeViewEvent(Context context);

    void destroy();
}
