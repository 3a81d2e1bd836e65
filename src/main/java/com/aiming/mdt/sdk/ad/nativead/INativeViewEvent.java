/*
 * Binds a loaded native ad to the views a NativeAdView names.
 */
package com.aiming.mdt.sdk.ad.nativead;

public interface INativeViewEvent {
    void registerView(NativeAdView nativeAdView);

    void destroy();
}
