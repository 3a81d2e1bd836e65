/*
 * Outcome of AdtAds.init, always delivered on the main thread.
 */
package com.aiming.mdt.sdk;

public interface Callback {
    void onSuccess();

    void onError(String error);
}
