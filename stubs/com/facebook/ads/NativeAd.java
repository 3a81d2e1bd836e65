/*
 * Stand-in for Facebook Audience Network's native ad: a load of a non-empty placement fills it
 * with texts named after the placement, otherwise onError with no fill, on the main looper. The
 * views registered for interaction call the listener's onAdClicked when clicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final String mPlacementId;
    private final List<View> mRegistered = new ArrayList<View>();
    private AdListener mListener;
    private boolean mLoaded;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = !TextUtils.isEmpty(mPlacementId);
                if (mListener == null) {
                    return;
                }
                if (mLoaded) {
                    mListener.onAdLoaded(NativeAd.this);
                } else {
                    mListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getAdHeadline() {
        // These texts are fixed; the real SDK returns the served ad's own content.
        return mLoaded ? "Facebook " + mPlacementId : null;
    }

    public String getAdBodyText() {
        return mLoaded ? "Native ad of " + mPlacementId : null;
    }

    public String getAdCallToAction() {
        return mLoaded ? "Install" : null;
    }

    /**
     * The view argument is ignored and onLoggingImpression is never called, unlike the real SDK,
     * which reports an impression once the ad is seen.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAdClicked(NativeAd.this);
                    }
                }
            });
            mRegistered.add(clickable);
        }
    }

    public void unregisterView() {
        for (View clickable : mRegistered) {
            clickable.setOnClickListener(null);
        }
        mRegistered.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        mListener = null;
    }
}
