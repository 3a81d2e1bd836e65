/*
 * Stand-in for Google Mobile Ads' unified native ad view: the asset views set on it become
 * clickable when the ad is set, and a click opens the ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdView extends FrameLayout {
    private final List<View> mAssets = new ArrayList<View>();

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        mAssets.add(view);
    }

    public void setBodyView(View view) {
        mAssets.add(view);
    }

    public void setIconView(View view) {
        mAssets.add(view);
    }

    public void setCallToActionView(View view) {
        mAssets.add(view);
    }

    public void setMediaView(MediaView view) {
        mAssets.add(view);
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        for (View asset : mAssets) {
            asset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad != null && ad.mAdListener != null) {
                        ad.mAdListener.onAdOpened();
                    }
                }
            });
        }
    }

    public void destroy() {
        for (View asset : mAssets) {
            asset.setOnClickListener(null);
        }
        mAssets.clear();
    }
}
