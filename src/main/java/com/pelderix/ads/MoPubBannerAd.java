package com.pelderix.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.aiming.mdt.sdk.util.DeviceStatus;
import com.mopub.mobileads.MoPubView;

/**
 * Wraps a MoPubView as an IBannerEvent. The view is created on the first loadAndShow that can size
 * it and reused on later calls.
 */
public class MoPubBannerAd implements IBannerEvent {
    private String adUnitId;
    private AdConfig adConfig;
    /**
     * Package-private, like request, because MoPubListener reads both from its callbacks.
     */
    BannerAdListener listener;
    PlacementInfo request = new PlacementInfo();
    private MoPubView bannerView;
    private MoPubView.BannerAdListener mopubListener;
    private ViewGroup container;

    public MoPubBannerAd(final ViewGroup container, final AdConfig adConfig, final String adUnitId, final BannerAdListener listener) {
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
        this.container = container;
        this.mopubListener = new MoPubListener(this, container);
    }

    @Override
    public void loadAndShow(final Context context, final int width, final int height) {
        this.request.setPlacementId(this.adConfig.getIdStr());
        this.request.setHeight(height);
        this.request.setWidth(width);
        // This is reported before any check, so every call is tracked even when it then fails.
        AdTracker.reportCallback(context, this.request, "8", "1");
        // Only a call with no view yet builds it. Later calls go straight to loadAd.
        if (this.bannerView == null) {
            if (this.container == null) {
                if (this.listener != null) {
                    this.listener.onADFail("2011");
                }
                return;
            }
            try {
                this.bannerView = new MoPubView(this.container.getContext());
                this.bannerView.setAdUnitId(this.adUnitId);
                this.bannerView.setBannerAdListener(this.mopubListener);
                this.container.addView(this.bannerView);
                // The cast assumes the container is a RelativeLayout. Any other layout throws, and
                // the exception is reported as 2004.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bannerView.getLayoutParams();
                // match the container's width
                layoutParams.width = -1;
                // The height scales the requested aspect ratio with integer division, e.g. 1080 *
                // 50 / 320 = 168. A requested width of 0 throws and is reported as 2004.
                int containerWidth = this.container.getWidth();
                if (containerWidth == 0) {
                    // container not measured yet, fall back to the screen width
                    containerWidth = DeviceStatus.getDisplayMetrics(this.container.getContext()).widthPixels;
                }
                // keep the requested aspect ratio
                layoutParams.height = containerWidth * height / width;
                // center in parent
                layoutParams.addRule(13);
            } catch (Exception ex) {
                // The unsized view is dropped, so the next call builds it again.
                this.container.removeView(this.bannerView);
                this.bannerView = null;
                if (this.listener != null) {
                    this.listener.onADFail("2004");
                }
                return;
            }
        }
        if (this.bannerView != null) {
            this.bannerView.loadAd();
        } else if (this.listener != null) {
            this.listener.onADFail("2012");
        }
    }

    @Override
    public void destroy() {
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
    }
}
