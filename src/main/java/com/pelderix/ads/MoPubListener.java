/*
 * Relays MoPub banner events to the owning MoPubBannerAd's listener, and reports loads to
 * AdTracker using the request that loadAndShow filled in on that same ad object. Each listener
 * call is null-checked because the ad's listener field is read at event time.
 */
package com.pelderix.ads;

import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MoPubListener implements MoPubView.BannerAdListener {
    final ViewGroup container;
    final MoPubBannerAd outer;

    MoPubListener(final MoPubBannerAd outer, final ViewGroup container) {
        this.outer = outer;
        this.container = container;
    }

    public void onBannerLoaded(final MoPubView moPubView) {
        AdLogger.logDebug("MoPub-onBannerLoaded");
        if (this.outer.listener != null) {
            this.outer.listener.onADReady();
        }
        // Tracking needs the container's Context, so with no container the listener still hears
        // onADReady but nothing is reported.
        if (this.container != null) {
            AdTracker.reportCallback(this.container.getContext(), this.outer.request, "0", "4");
            AdTracker.reportCallback(this.container.getContext(), this.outer.request, "8", "2");
        }
    }

    public void onBannerFailed(final MoPubView moPubView, final MoPubErrorCode moPubErrorCode) {
        AdLogger.logDebug("MoPub-onBannerFailed:" + moPubErrorCode.toString());
        // Every MoPub error code reaches the listener as "2001"; the specific code appears only in
        // the debug log.
        if (this.outer.listener != null) {
            this.outer.listener.onADFail("2001");
        }
        AdLogger.logDebug("MoPub failed :" + moPubErrorCode.toString());
    }

    public void onBannerClicked(final MoPubView moPubView) {
        AdLogger.logDebug("MoPub-onBannerClicked");
        if (this.outer.listener != null) {
            this.outer.listener.onADClick();
        }
    }

    /**
     * Expand and collapse are only logged, with no listener call.
     */
    public void onBannerExpanded(final MoPubView moPubView) {
        AdLogger.logDebug("MoPub-onBannerExpanded");
    }

    public void onBannerCollapsed(final MoPubView moPubView) {
        AdLogger.logDebug("MoPub-onBannerCollapsed");
    }
}
