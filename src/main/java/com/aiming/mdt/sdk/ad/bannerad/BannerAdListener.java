/*
 * Banner callbacks: ready, failure with its reason, and click.
 */
package com.aiming.mdt.sdk.ad.bannerad;

public interface BannerAdListener {
    void onADReady();

    void onADFail(String error);

    void onADClick();
}
