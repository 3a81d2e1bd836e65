/*
 * Interactive ad callbacks: ready, or failure with its reason.
 */
package com.aiming.mdt.sdk.ad.interactivead;

public interface InteractiveAdListener {
    void onADReady();

    void onADFail(String error);
}
