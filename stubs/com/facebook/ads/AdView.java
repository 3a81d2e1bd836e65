/*
 * Stand-in for Facebook Audience Network's banner view: a load of a non-empty placement fills the
 * view, otherwise onError with no fill, on the main looper; a click on the view reaches the
 * listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String mPlacementId;
    private AdListener mListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        setMinimumHeight(adSize.height);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                // Fill here depends only on the placement id being non-empty.
                if (TextUtils.isEmpty(mPlacementId)) {
                    mListener.onError(AdView.this, AdError.NO_FILL);
                } else {
                    setBackgroundColor(Color.DKGRAY);
                    mListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
