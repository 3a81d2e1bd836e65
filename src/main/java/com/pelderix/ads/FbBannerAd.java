/*
 * Adapts a Facebook Audience Network AdView to the IBannerEvent interface. loadAndShow records the
 * requested size in a PlacementInfo and reports the request. On first use it creates the AdView
 * and adds it to the container, then asks it to load; later calls reuse the same view. Facebook
 * callbacks come back through one AdListener, which forwards outcomes to the BannerAdListener as
 * string codes and reports loads and clicks to AdTracker and AdManager, while destroy releases the
 * view.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FbBannerAd implements IBannerEvent
{
    private AdConfig adConfig;
    private String placementId;
    private BannerAdListener listener;
    private AdView adView;
    private ViewGroup container;
    private PlacementInfo adParams;
    private AdListener fbListener;

    public FbBannerAd(final ViewGroup container, final AdConfig adConfig, final String placementId, final BannerAdListener listener) {
        this.adParams = new PlacementInfo();
        // The listener reads this.listener and this.adParams when a callback fires, so it sees the
        // values assigned below; container, placementId and adConfig are the captured constructor
        // arguments.
        this.fbListener = new AdListener() {
            @Override
            public void onError(final Ad ad, final AdError adError) {
                if (FbBannerAd.this.listener != null) {
                    FbBannerAd.this.listener.onADFail("2001");
                }
                AdLogger.logDebug("facebook failed :" + adError.getErrorMessage());
            }
            
            @Override
            public void onAdLoaded(final Ad ad) {
                if (FbBannerAd.this.listener != null) {
                    FbBannerAd.this.listener.onADReady();
                }
                if (container != null) {
                    // Both reports run only when a container exists, and they reuse the
                    // PlacementInfo filled in by loadAndShow.
                    AdTracker.reportCallback(container.getContext(), FbBannerAd.this.adParams, "0", "4");
                    AdTracker.reportCallback(container.getContext(), FbBannerAd.this.adParams, "2", "2");
                }
            }
            
            @Override
            public void onAdClicked(final Ad ad) {
                if (FbBannerAd.this.listener != null) {
                    FbBannerAd.this.listener.onADClick();
                }
                // Passes the AdClickHandler validity result for ad type 2 together with the
                // Facebook Ad object.
                AdManager.getInstance().onAdClick(container.getContext(), "2", placementId, AdClickHandler.isValid(adConfig, 2), 0, ad);
            }
            
            @Override
            public void onLoggingImpression(final Ad ad) {
            }
        };
        this.listener = listener;
        this.placementId = placementId;
        this.adConfig = adConfig;
        this.container = container;
    }
    
    @Override
    public void loadAndShow(final Context context, final int width, final int height) {
        // The tracking record takes its id from adConfig, while the AdView below is created with
        // the placementId string.
        this.adParams.setPlacementId(this.adConfig.getIdStr());
        this.adParams.setHeight(height);
        this.adParams.setWidth(width);
        // This report comes before any check, so attempts that then fail are recorded too.
        AdTracker.reportCallback(context, this.adParams, "2", "1");
        if (this.adView == null) {
            if (this.container == null) {
                if (this.listener != null) {
                    this.listener.onADFail("2011");
                }
                return;
            }
            try {
                // Only 320x100 switches to the 90-high banner; every other size, such as 300x250,
                // falls back to the 50-high one.
                AdSize adSize = AdSize.BANNER_HEIGHT_50;
                if (width == 320 && height == 50) {
                    adSize = AdSize.BANNER_HEIGHT_50;
                }
                if (width == 320 && height == 100) {
                    adSize = AdSize.BANNER_HEIGHT_90;
                }
                // Built with the container's application context and attached before loading; a
                // repeat call finds adView set and skips this block.
                this.adView = new AdView(this.container.getContext().getApplicationContext(), this.placementId, adSize);
                this.adView.setAdListener(this.fbListener);
                this.container.addView(this.adView);
            }
            catch (Exception e) {
                if (this.listener != null) {
                    // A failure while constructing or attaching the view reports "2004" and
                    // returns without loading.
                    this.listener.onADFail("2004");
                }
                return;
            }
        }
        if (this.adView != null) {
            this.adView.loadAd();
        }
        else if (this.listener != null) {
            this.listener.onADFail("2012");
        }
    }
    
    @Override
    public void destroy() {
        // Does nothing when no view was created.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }
}
