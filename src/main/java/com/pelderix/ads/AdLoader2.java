package com.pelderix.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aiming.mdt.sdk.AdtAds;

import java.util.List;

/**
 * The waterfall under interstitial, native and interactive ads: requestAds gives the placement's
 * children in order, and each is loaded in turn until one is ready. A child tells the loader that
 * it is ready (onAdLoaded), clicked (onAdClicked) or failed (reportError); a failure before it is
 * ready moves on to the next child, and when none is left the listener hears the last failure.
 * Only the pending child's answer counts; one that has not answered within LOAD_TIMEOUT is timed
 * out and fails with "2001". The children's answers are handled on the main thread.
 */
public abstract class AdLoader2<T extends AdBase> {
    /**
     * 30000 ms, so each child gets 30 s, counted from when it is started.
     */
    private static final long LOAD_TIMEOUT = 30000;
    /**
     * Timeouts run on the main looper, the thread that also handles the children's answers, so
     * both read pendingAd and loadedAd on one thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected Context context;
    protected Context appContext;
    protected AdConfig config;
    protected PlacementInfo stats;
    protected ActivityRecord request;
    protected List<T> adList;
    protected AdBase loadedAd;
    protected AdBase pendingAd;
    private int nextIndex;

    /**
     * type is the kind of ad the subclass loads: 1 native, 3 interactive, 4 interstitial.
     */
    protected void init(Context context, AdConfig config, int type) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.stats = new PlacementInfo();
        this.stats.setPlacementId(config.getIdStr());
        this.request = new ActivityRecord();
    }

    protected abstract List<T> requestAds(Context context, AdConfig config);

    /** Starts the child's load. */
    protected abstract void onItemShown(AdBase adBase);

    /** Tells the listener that the child is ready. */
    protected abstract void onItemReady(AdBase adBase);

    /** Tells the listener that the child was clicked. */
    protected abstract void onItemClicked(AdBase adBase);

    /** Tells the listener that the load or show failed. */
    protected abstract void reportError(String message);

    protected void startLoad() {
        loadedAd = null;
        adList = requestAds(context, config);
        nextIndex = 0;
        // "2009" is what the listener hears when requestAds gives null or an empty list.
        loadNext("2009");
    }

    private void loadNext(String lastError) {
        if (adList == null || nextIndex >= adList.size()) {
            pendingAd = null;
            reportError(lastError);
            return;
        }
        // nextIndex moves on before the load starts, so a failure of this child goes to the next
        // one.
        final AdBase child = adList.get(nextIndex++);
        pendingAd = child;
        child.setStartTime(System.currentTimeMillis());
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted timeout is never removed; it does nothing unless this child is still
                // pending and not loaded, so a timeout from an earlier child is ignored.
                if (child == pendingAd && child != loadedAd) {
                    child.onTimeout();
                    reportError(child, "2001");
                }
            }
        }, LOAD_TIMEOUT);
        // pendingAd is set before the load starts, so an answer given from within onItemShown is
        // already matched.
        onItemShown(child);
    }

    public void onAdLoaded(final AdBase adBase) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adBase != pendingAd) {
                    return;
                }
                adBase.markReady();
                loadedAd = adBase;
                onItemReady(adBase);
            }
        });
    }

    public void onAdClicked(final AdBase adBase) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clicks are not checked against pendingAd; a click from any child is passed on.
                onItemClicked(adBase);
            }
        });
    }

    public void reportError(final AdBase adBase, final String message) {
        AdLogger.logDebug("ad " + adBase.getAdType() + " error:" + message);
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once a child is loaded there is no fallback: its later failure goes straight to
                // the listener. A failure from any other child that is not pending is ignored.
                if (adBase == loadedAd) {
                    reportError(message);
                } else if (adBase == pendingAd) {
                    adBase.markFinished();
                    loadNext(message);
                }
            }
        });
    }
}
