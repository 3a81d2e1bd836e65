/*
 * Adapts an interstitial ad loader to an InterstitialAdListener. The constructor stores the
 * listener and passes context and config to the inherited init, load reports a tracking callback
 * and starts loading, and requestAds builds the candidate adapters through AdFactory with this
 * object as their event sink. Those adapters call back through onItemReady, onItemClicked and
 * onItemShown, which forward to notifyReady, notifyClick and trackImpression, and from there to
 * the listener. show acts only when isReady finds a loaded ad, and destroy tears down the pending
 * ad and every listed adapter. Two static counters, rewritten on each call, choose between
 * branches by parity.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;

import java.util.Iterator;
import java.util.List;

public class InterstitialAdAdapter extends AdLoader2 implements IInterstitialEvent {
    // Counters driving the opaque branch checks in every method.
    private static int cursorA = 1;
    /**
     * Both counters are static, so all instances share them and each call's arithmetic depends on
     * every earlier call. The % 128 after each update keeps them in 0..127 while the sums stay
     * non-negative. They start at cursorA = 1, cursorB = 0.
     */
    private static int cursorB = 0;

    /**
     * Receives ready, click, close and failure events; each notifying method checks it for null
     * first, so a null listener just silences those events.
     */
    private InterstitialAdListener adListener;

    public InterstitialAdAdapter(Context context, AdConfig cfg, InterstitialAdListener l){
        adListener = l;
        init(context,cfg,4);
    }

    @Override
    protected   List<AdAdapter> requestAds(Context context, AdConfig cfg)
    {
        // Equals cursorB + 111, because twice (b|111) minus (b^111) is (b|111)+(b&111). From the
        // initial cursorB = 0 this gives 111.
        cursorA = ((cursorB | 111) << 1) - (cursorB ^ 111);
        cursorA = cursorA % 128;

        // The factory gets this adapter as the callback target, which is how the onItem methods
        // below are reached for each created item.
        List<AdAdapter> adList = AdFactory.getInstance().createAdItems(context, cfg, this);
        // Reduces to cursorA + 89: the first term is cursorA ^ 89 and the shifted term is twice
        // cursorA & 89. Continuing the example, 111 + 89 = 200 and 200 % 128 = 72, an even value,
        // so the branch below is skipped on that path.
        cursorB = ((cursorA & 89) ^ ((cursorA ^ 89) | (cursorA & 89))) + ((((cursorA ^ 89) | (cursorA & 89)) & (cursorA & 89)) << 1);
        cursorB = cursorB % 128;

        if (cursorB % 2 != 0) {
            ((InterstitialAdAdapter) null).hashCode();
        }
        return adList;
    }
    @Override
    public void load(Context context) {
        // Adds 109 to cursorB (111 - 1 - 1).
        cursorA = cursorB + 111 - 1 + 0 - 1;
        cursorA = cursorA % 128;

        // The "0","3" callback is reported before startLoad is called.
        AdTracker.reportCallback(context, stats, "0", "3");
        startLoad();
        // Equals cursorB + 5, since (b&5) + (b|5) = b + 5.
        cursorA = ((cursorB & 5) & (cursorB | 5)) + ((cursorB | 5) | (cursorB & 5));
        cursorA = cursorA % 128;
    }
    @Override
    public void show(Context context) {
        // Works out to cursorB + 73. Only the parity of the result picks the arm below, and both
        // arms do the same work.
        cursorA = ((((cursorB & 73) | (cursorB ^ 73)) << 1) & -(cursorB ^ 73)) + ((((cursorB & 73) | (cursorB ^ 73)) << 1) | -(cursorB ^ 73));
        cursorA = cursorA % 128;

        if (cursorA % 2 == 0) {
            // With no ready ad nothing is shown or reported, so calling show early only updates
            // the counters.
            if (isReady()) {
                ((AdAdapter) loadedAd).showAd(context);
                // The event carries the request's getIsRv value as a string, such as "true" or
                // "false".
                loadedAd.reportEvent(context, "show", 5, String.valueOf(this.request.getIsRv()), 4);

                cursorB = ((cursorA & 95) & (cursorA | 95)) + ((cursorA | 95) | (cursorA & 95));
                cursorB = cursorB % 128;
            }
        }
        else {
            if (isReady()) {
                ((AdAdapter) loadedAd).showAd(context);
                loadedAd.reportEvent(context, "show", 5, String.valueOf(this.request.getIsRv()), 4);

                cursorB = ((cursorA & 95) & (cursorA | 95)) + ((cursorA | 95) | (cursorA & 95));
                cursorB = cursorB % 128;
            }
        }
        // Equals cursorA + 111, written as xor plus shifted carry.
        cursorB = (((cursorA | 111) << 1) ^ -(cursorA ^ 111)) + ((-(cursorA ^ 111) & ((cursorA | 111) << 1)) << 1);
        cursorB = cursorB % 128;
    }

    /**
     * True only when loadedAd is non-null and its isReady() returns true. A null loadedAd gives
     * false without calling isReady.
     */
    @Override
    public boolean isReady() {
        // Equals cursorB + 91; ~(b&91) & (b|91) is b ^ 91.
        cursorA = (((cursorB | 91) << 1) & -(~(cursorB & 91) & (cursorB | 91))) + (-(~(cursorB & 91) & (cursorB | 91)) | ((cursorB | 91) << 1));
        cursorA = cursorA % 128;

        boolean isReady = false;
        if (loadedAd != null) {
            cursorA = (cursorB & 49) + (cursorB | 49);
            cursorA = cursorA % 128;

            boolean loaded;
            // Both arms read loadedAd.isReady the same way; cursorA, which is cursorB + 49 mod
            // 128, only decides which arm runs.
            if (cursorA % 2 == 0) {
                loaded = loadedAd.isReady();
                int length = ((Object[]) null).length;
            }
            else {
                loaded = loadedAd.isReady();
            }
            if (loaded) {
                cursorB = (cursorA & 17) + (cursorA | 17);
                cursorB = cursorB % 128;
                isReady = true;
            }
        }
        if (!isReady) {
            cursorA = (cursorB ^ 71) + ((cursorB & 71) << 1);
            cursorA = cursorA % 128;
        }

        // (a & 33) - ~(a | 33) - 1 equals (a & 33) + (a | 33), that is cursorA + 33.
        cursorB = (cursorA & 33) - ~(cursorA | 33) - 1;
        cursorB = cursorB % 128;

        return isReady;
    }

    @Override
    public void destroy() {
        // cursorA + 39, mod 128.
        cursorB = cursorA + 40 - 1;
        cursorB = cursorB % 128;

        // The pending ad is destroyed on its own, before and apart from the adList walk.
        if (pendingAd != null)
        {
            cursorA = (((cursorB & 59) | (cursorB ^ 59)) << 1) - ~-(cursorB ^ 59) - 1;
            cursorA = cursorA % 128;

            ((AdAdapter) pendingAd).destroy();
            cursorB = (cursorA ^ 63) + ((cursorA & 63) << 1);
            cursorB = cursorB % 128;
        }

        // With no list, the method returns after handling only the pending ad.
        if (adList == null) {
            cursorB = ((((cursorA ^ 35) | (cursorA & 35)) << 1) & -((cursorA | 35) & ~(cursorA & 35))) + (-((cursorA | 35) & ~(cursorA & 35)) | (((cursorA ^ 35) | (cursorA & 35)) << 1));
            cursorB = cursorB % 128;
            return;
        }

        Iterator<AdAdapter> iterator = adList.iterator();
        cursorA = (((cursorB | 109) & ~(cursorB & 109)) & ((cursorB & 109) << 1)) + (((cursorB | 109) & ~(cursorB & 109)) | ((cursorB & 109) << 1));
        cursorA = cursorA % 128;

        while (iterator.hasNext()) {
            cursorB = ((((cursorA & 81) | (cursorA ^ 81)) << 1) ^ -(cursorA ^ 81)) + (((((cursorA & 81) | (cursorA ^ 81)) << 1) & -(cursorA ^ 81)) << 1);
            cursorB = cursorB % 128;

            AdAdapter ad = iterator.next();
            // Null entries are skipped; each non-null entry has destroy called once, whichever arm
            // runs.
            if (ad != null) {
                cursorA = ((cursorB & 59) & ((cursorB ^ 59) | (cursorB & 59))) + (((cursorB ^ 59) | (cursorB & 59)) | (cursorB & 59));
                cursorA = cursorA % 128;

                if (cursorA % 2 == 0) {
                    ad.destroy();
                    int length = ((Object[]) null).length;
                }
                else {
                    ad.destroy();
                }
                cursorA = (((cursorB | 79) << 1) ^ -(~(cursorB & 79) & (cursorB | 79))) + ((-(~(cursorB & 79) & (cursorB | 79)) & ((cursorB | 79) << 1)) << 1);
                cursorA = cursorA % 128;
            }

            // Runs for every element, null or not, adding 29 to cursorB.
            cursorA = (cursorB & 29) + ((cursorB ^ 29) | (cursorB & 29));
            cursorA = cursorA % 128;
        }
        // First step gives cursorB + 8; the next line, ((a | -1) << 1) - ~a, is -2 + a + 1 = a -
        // 1, so cursorA ends as cursorB + 7 mod 128.
        cursorA = (((cursorB | 8) << 1) - (cursorB ^ 8));
        cursorA = ((cursorA | -1) << 1) - ~cursorA;
        cursorA = cursorA % 128;
    }

    @Override
    protected  void onItemReady(AdBase adBase)
    {
        cursorB = ((cursorA & ~29) | (~cursorA & 29)) + ((cursorA & 29) << 1);
        cursorB = cursorB % 128;

        // A ClassCastException results if adBase is not an AdAdapter; items from createAdItems are
        // the expected source.
        notifyReady((AdAdapter) adBase);
        cursorB = ((cursorA ^ 41) + ((cursorA & 41) << 1));
        cursorB = cursorB % 128;
        if (cursorB % 2 != 0) {
            ((InterstitialAdAdapter) null).hashCode();
        }
    }

    @Override
    protected  void onItemClicked(AdBase adBase)
    {
        // Reduces to cursorA + 115; each arm calls notifyClick once with the same adapter.
        cursorB = ((((cursorA | 115) & ~(cursorA & 115)) ^ ((cursorA & 115) << 1)) + ((((cursorA | 115) & ~(cursorA & 115)) & ((cursorA & 115) << 1)) << 1));
        cursorB = cursorB % 128;

        if (cursorB % 2 != 0)
        {
            notifyClick((AdAdapter)adBase);
            int length = ((Object[]) null).length;
        }
        else {
            notifyClick((AdAdapter)adBase);
        }
    }

    @Override
    protected  void onItemShown(AdBase adBase)
    {
        cursorA = (cursorB & 55) + ((cursorB ^ 55) | (cursorB & 55));
        cursorA = cursorA % 128;

        // Either arm passes the shown item to trackImpression, which reports it and asks it to
        // load again.
        if (cursorA % 2 == 0)
        {
            trackImpression((AdAdapter)adBase);
            int length = ((Object[]) null).length;
        }
        else {
            trackImpression((AdAdapter)adBase);
        }
        cursorA = ((cursorB & 77) ^ (cursorB | 77)) + (((cursorB | 77) & (cursorB & 77)) << 1);
        cursorA = cursorA % 128;
        if (cursorA % 2 == 0) {
            ((InterstitialAdAdapter) null).hashCode();
        }
    }

    /**
     * A null adapter is ignored. The "1" callback is reported only for adapters other than
     * pendingAd. loadAd runs for every non-null adapter, pendingAd included.
     */
    protected void trackImpression(AdAdapter adAdapter) {
        cursorA = (cursorB & 27) + ((cursorB ^ 27) | (cursorB & 27));
        cursorA = cursorA % 128;

        if (adAdapter != null) {
            cursorB = (((cursorA | 3) << 1) & -(cursorA ^ 3)) + (-(cursorA ^ 3) | ((cursorA | 3) << 1));
            cursorB = cursorB % 128;

            if (cursorB % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (adAdapter != pendingAd) {
                cursorB = ((cursorA & ~35) | (~cursorA & 35)) - ~((cursorA & 35) << 1) - 1;
                cursorB = cursorB % 128;

                if (cursorB % 2 != 0) {
                    AdTracker.reportCallback(appContext, stats, adAdapter.getAdType(), "1");
                    int quotient = 68 / 0;
                }
                else {
                    AdTracker.reportCallback(appContext, stats, adAdapter.getAdType(), "1");
                }
                cursorB = (cursorA & 47) + ((cursorA ^ 47) | (cursorA & 47));
                cursorB = cursorB % 128;
            }
            // Called after the report for each non-null adapter; for pendingAd this is the only
            // step taken.
            adAdapter.loadAd(appContext);
            // cursorB + 44 here, then the a - 1 step on the next line leaves cursorB + 43.
            cursorA = cursorB + 45 - 1;
            cursorA = ((cursorA | -1) << 1) - ~cursorA;
            cursorA = cursorA % 128;
        }
        // (b|98) doubled minus (b^98) is b + 98, and ~a + (a << 1) is a - 1, so cursorA becomes
        // cursorB + 97 mod 128.
        cursorA = (((cursorB | 98) << 1) - (cursorB ^ 98));
        cursorA = ~cursorA + ((cursorA & ~0) << 1);
        cursorA = cursorA % 128;
        if (cursorA % 2 == 0) {
            int quotient = 19 / 0;
        }
    }

    @Override
    protected void reportError(String message) {
        // cursorB + 15, mod 128.
        cursorA = cursorB + 15;
        cursorA = cursorA % 128;
        if (cursorA % 2 == 0) {
            ((InterstitialAdAdapter) null).hashCode();
        }
        if (adListener != null) {
            // The message is passed through unchanged; unlike load and notifyReady, nothing is
            // sent to AdTracker here.
            adListener.onADFail(message);
            cursorB = ((cursorA & 47) ^ ((cursorA ^ 47) | (cursorA & 47))) + ((((cursorA ^ 47) | (cursorA & 47)) & (cursorA & 47)) << 1);
            cursorB = cursorB % 128;
        }
        // cursorA + 17, mod 128.
        cursorB = cursorA + 19 - 1 - 1 ;
        cursorB = cursorB % 128;

        if (cursorB % 2 != 0) {
            int quotient = 2 / 0;
        }
    }

    protected void notifyReady(AdAdapter adAdapter) {
        // cursorA + 25, written as xor plus doubled carry.
        cursorB = ((cursorA ^ 25) ^ ((cursorA & 25) << 1)) + ((((cursorA & 25) << 1) & (cursorA ^ 25)) << 1);
        cursorB = cursorB % 128;

        // The "0","4" callback is reported whether or not a listener exists, and before the
        // listener hears of the ready ad.
        AdTracker.reportCallback(appContext, stats, "0", "4");
        if (cursorB % 2 != 0) {
            int length = ((Object[]) null).length;
        }

        if (adListener != null) {
            adListener.onADReady();
            cursorA = ((cursorB & ~43) | (~cursorB & 43)) - ~((cursorB & 43) << 1) - 1;
            cursorA = cursorA % 128;
        }
        // Adds 87 to cursorB.
        cursorA = cursorB + 87;
        cursorA = cursorA % 128;
        if (cursorA % 2 == 0) {
            int quotient = 79 / 0;
        }
    }

    protected void notifyClick(AdAdapter adAdapter) {
        // Adds 99 to cursorA.
        cursorB = cursorA + 99;
        cursorB = cursorB % 128;
        if (cursorB % 2 != 0) {
            ((InterstitialAdAdapter) null).hashCode();
        }
        if (adListener != null) {
            // cursorA + 91 in xor-and-carry form; either arm then calls onADClick once.
            cursorB = (((cursorA & ~91) | (~cursorA & 91)) & ((cursorA & 91) << 1)) + (((cursorA & 91) << 1) | ((cursorA & ~91) | (~cursorA & 91)));
            cursorB = cursorB % 128;
            if (cursorB % 2 != 0) {
                adListener.onADClick();
                int quotient = 45 / 0;
            }
            else {
                adListener.onADClick();
            }
            cursorB = ((((cursorA & 27) | (cursorA ^ 27)) << 1) ^ -(cursorA ^ 27)) + (((((cursorA & 27) | (cursorA ^ 27)) << 1) & -(cursorA ^ 27)) << 1);
            cursorB = cursorB % 128;
        }
        cursorA = (((cursorB | 123) & ~(cursorB & 123)) ^ ((cursorB & 123) << 1)) + ((((cursorB | 123) & ~(cursorB & 123)) & ((cursorB & 123) << 1)) << 1);
        cursorA = cursorA % 128;
        if (cursorA % 2 == 0) {
            int quotient = 39 / 0;
        }
    }

    public void notifyClose() {
        // cursorA + 45; nothing in this class calls notifyClose, so close events arrive from
        // outside callers.
        cursorB = cursorA + 45;
        cursorB = cursorB % 128;
        if (cursorB % 2 != 0) {
            ((InterstitialAdAdapter) null).hashCode();
        }
        if (adListener != null) {
            cursorA = cursorB + 81;
            cursorA = cursorA % 128;

            // cursorA here is cursorB + 81 mod 128; both arms call onADClose once.
            if (cursorA % 2 == 0) {
                adListener.onADClose();
                ((InterstitialAdAdapter) null).hashCode();
            }
            else {
                adListener.onADClose();
            }
        }
        cursorB = (cursorA & 109) + ((cursorA ^ 109) | (cursorA & 109));
        cursorB = cursorB % 128;
        if (cursorB % 2 != 0) {
            ((InterstitialAdAdapter) null).hashCode();
        }
    }

    /**
     * Returns the listener given to the constructor; only the counters change.
     */
    public InterstitialAdListener fetchAds(){
        cursorB = ((cursorA ^ 55) + ((cursorA & 55) << 1));
        cursorB = cursorB % 128;

        InterstitialAdListener  listener = adListener;
        // Equals cursorB + 77, since ~b&77 | b&~77 is b ^ 77 and twice (b|77) minus that is the
        // sum.
        cursorA = (((cursorB ^ 77) | (cursorB & 77)) << 1) - ((~cursorB & 77) | (cursorB & ~77));
        cursorA = cursorA % 128;

        if (cursorA % 2 == 0) {
            int quotient = 40 / 0;
        }
        return listener;
    }
}
