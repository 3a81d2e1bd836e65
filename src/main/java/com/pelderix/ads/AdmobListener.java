/*
 * Relays Google Mobile Ads interstitial callbacks to the owning AdmobInterstitial's adListener,
 * mapping a load failure to error 2001 and leaving the app to a click.
 */
package com.pelderix.ads;

import com.google.android.gms.ads.AdListener;

class AdmobListener extends AdListener {

    final AdmobInterstitial owner;

    AdmobListener(AdmobInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // A fill arriving after the owner's timeout flag is set is dropped.
        if (!owner.timedOut.get()) {
            owner.adListener.onAdLoaded(owner);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorStatus) {
        super.onAdFailedToLoad(errorStatus);
        AdLogger.logDebug("admob errorStatus:" + errorStatus);
        owner.adListener.reportError(owner, "2001");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        owner.adListener.onAdClicked(owner);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.adListener.notifyClose();
    }
}
