/*
 * Rewarded video callbacks keyed by placement; onAdFinish tells whether it was fully watched.
 */
package com.aiming.mdt.sdk.ad.videoad;

public interface VideoAdListener {
    void onADReady(String placementId);

    void onADFail(String error);

    void onADClick(String placementId);

    void onAdFinish(String placementId, boolean fullyWatched);
}
