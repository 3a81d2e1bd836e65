/*
 * Stand-in for Vungle's LoadAdCallback (an ad service's SDK type).
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
