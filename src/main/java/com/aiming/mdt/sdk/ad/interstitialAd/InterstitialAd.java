package com.aiming.mdt.sdk.ad.interstitialAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelderix.ads.AdEventFactory;

/**
 * An interstitial of one placement; its event is built on the first load.
 */
public class InterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private IInterstitialEvent mEvent;

    /**
     * The context is not kept. loadAd and show take their own.
     */
    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    /**
     * The load starts on the main looper, so no callback comes before the caller's next step.
     */
    public void loadAd(final Context context) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The event is built once and reused for later loads. It gets the listener set at
                // that first load, so call setListener before it.
                if (mEvent == null) {
                    mEvent = AdEventFactory.getInstance().createInterstitialEvent(context, mPlacementId, mListener);
                }
                if (mEvent != null) {
                    mEvent.load(context);
                }
            }
        });
    }

    /**
     * False until the posted load has built an event, so isReady right after loadAd is false.
     */
    public boolean isReady() {
        return mEvent != null && mEvent.isReady();
    }

    public void show(Context context) {
        if (mEvent != null) {
            mEvent.show(context);
        }
    }

    /**
     * After destroy, the next loadAd builds a new event with the current listener.
     */
    public void destroy(Context context) {
        if (mEvent != null) {
            mEvent.destroy();
            mEvent = null;
        }
    }
}
