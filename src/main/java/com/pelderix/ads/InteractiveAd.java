/*
 * Drives one interactive ad through loading, readiness, display and teardown, and reports outcomes
 * to an InteractiveAdListener. requestAds gets slots from the AdFactory singleton, and load starts
 * loading. Item callbacks arrive through onItemReady, onItemShown and onItemClicked. Readiness
 * reaches the listener through notifyAdReady, and errors through reportError. show displays
 * loadedAd only when isReady holds, then reports a show event. Two static counters, flowKey and
 * flowIndex, are shared by every instance. Most methods set one counter from the other plus a
 * constant, modulo 128, and test the parity of that sum to choose a branch.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;

import java.util.Iterator;
import java.util.List;

public class InteractiveAd extends AdLoader2 implements IInteractiveEvent {
    // Branch-selection counters, updated on every call.
    private static int flowKey;
    private static int flowIndex = 1;
    /**
     * Set only by the constructor and may be null; reportError and notifyAdReady skip the callback
     * when it is.
     */
    private InteractiveAdListener listener;

    @Override
    protected void onItemShown(AdBase adBase) {
        int index = flowIndex;
        int i = index & ~0x5d | ~index & 0x5d;
        int i1 = -(-((index & 0x5d) << 1));
        int i2 = (i & i1) + (i1 | i);
        // The bitwise mix reduces to flowIndex + 0x5d, so with flowIndex at its initial 1 the sum
        // is 94 and flowKey becomes 94.
        flowKey = i2 % 128;
        int i3 = i2 % 2;
        // setAdView is what starts the item's loadAd with this loader's context; an item that is
        // not an AdView2 fails the cast with ClassCastException.
        setAdView((AdView2) adBase);
        int key = flowKey;
        int i4 = key & 0x21;
        // (key & 0x21) + (key | 0x21) equals key + 33, so a flowKey of 94 yields flowIndex 127.
        int i5 = i4 + (key ^ 0x21 | i4);
        flowIndex = i5 % 128;
        int i6 = i5 % 2;
    }

    @Override
    protected void onItemReady(AdBase adBase) {
        int index = flowIndex;
        int i = index & 0x1b;
        // The double negation and ~ cancel, leaving (index & 0x1b) + (index | 0x1b), which is
        // flowIndex + 27.
        int i1 = i - ~-(-(index ^ 0x1b | i)) - 1;
        flowKey = i1 % 128;
        if ((i1 % 2 != 0 ? 0 : 1) != 0) {
            // Readiness of an item goes straight to the listener through notifyAdReady.
            notifyAdReady((AdView2) adBase);
        } else {
            notifyAdReady((AdView2) adBase);
            int i2 = 68 / 0;
        }
    }

    @Override
    protected void onItemClicked(AdBase adBase) {
        int index = flowIndex;
        int i = index & 0xd;
        int i1 = (index | 0xd) & ~i;
        int i2 = i << 1;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        flowKey = i3 % 128;
        int i4 = i3 % 2;
        // A click only reaches clearAd, which changes flowIndex and leaves the item itself
        // untouched.
        clearAd((AdView2) adBase);
        // This reads flowIndex after clearAd has rewritten it, so the branch depends on clearAd's
        // update.
        int i5 = flowIndex + 115;
        flowKey = i5 % 128;
        if ((i5 % 2 != 0 ? 10 : 16) != 10) {
            return;
        }
        throw null;
    }

    public InteractiveAd(Context context, AdConfig adConfig, InteractiveAdListener interactiveAdListener) {
        // The listener is stored before init(context, adConfig, 3) runs, so it is already in place
        // during init.
        this.listener = interactiveAdListener;
        init(context, adConfig, 3);
    }

    @Override
    protected List<AdView2> requestAds(Context context, AdConfig adConfig) {
        int index = flowIndex;
        int i = index & 3;
        int i1 = (index | 3) & ~i;
        int i2 = -(-(i << 1));
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        flowKey = i3 % 128;
        int i4 = i3 % 2;
        // The factory builds the slots from the context and config and is given this loader; the
        // list comes back unchanged.
        List<AdView2> createAdSlots = AdFactory.getInstance().createAdSlots(context, adConfig, this);
        int index1 = flowIndex;
        int i5 = index1 & 0x6f;
        int i6 = ((index1 | 0x6f) & ~i5) + (i5 << 1);
        flowKey = i6 % 128;
        if ((i6 % 2 != 0 ? 23 : 35) != 23) {
            return createAdSlots;
        }
        int i7 = 12 / 0;
        return createAdSlots;
    }

    @Override
    public void load(Context context) {
        int key = flowKey;
        int i = key & 0xd;
        int i1 = (key ^ 0xd | i) << 1;
        int i2 = -((key | 0xd) & ~i);
        // This expands to 2·(key|13) − (key^13), which equals key + 13; for example, a flowKey of
        // 94 gives flowIndex 107.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowIndex = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 1) {
            // The context argument of load is not used; loading is left entirely to startLoad.
            startLoad();
            int i4 = 85 / 0;
        } else {
            startLoad();
        }
        int key1 = flowKey;
        int i4 = key1 & 0x79;
        int i5 = (key1 ^ 0x79 | i4) << 1;
        int i6 = -((key1 | 0x79) & ~i4);
        int i7 = (i5 & i6) + (i6 | i5);
        flowIndex = i7 % 128;
        int i8 = i7 % 2;
    }

    @Override
    public void show(Context context) {
        int key = flowKey;
        int i = key & ~0x29 | ~key & 0x29;
        int i1 = -(-((key & 0x29) << 1));
        int i2 = (i & i1) + (i1 | i);
        flowIndex = i2 % 128;
        boolean ready;
        if ((i2 % 2 == 0 ? 0 : 1) != 0) {
            // show goes through isReady rather than loadedAd directly, so a missing or not-ready
            // loadedAd skips display.
            ready = isReady();
        } else {
            ready = isReady();
            int i3 = 40 / 0;
        }
        if (ready) {
            int i3 = flowIndex + 103;
            flowKey = i3 % 128;
            int i4 = i3 % 2;
            ((AdView2) this.loadedAd).showAd(context);
            this.loadedAd.reportEvent(context, "show", 5, String.valueOf(this.request.getIsRv()), 3);
            int index = flowIndex;
            int i5 = (index & 0x71) + (index | 0x71);
            flowKey = i5 % 128;
        }
        int key1 = flowKey;
        int i6 = ((key1 ^ 0x69 | key1 & 0x69) << 1) - (~key1 & 0x69 | key1 & ~0x69);
        flowIndex = i6 % 128;
        int i7 = i6 % 2;
    }

    @Override
    public boolean isReady() {
        int index = flowIndex;
        int i = index & ~0x65 | ~index & 0x65;
        int i1 = (index & 0x65) << 1;
        // (i ^ i1) + 2·(i1 & i) is i + i1, which is flowIndex + 0x65; a flowIndex of 1 gives 102.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        flowKey = i2 % 128;
        if ((i2 % 2 != 0 ? 85 : 9) == 85) {
            throw null;
        }
        boolean ready = false;
        // The result is true only when loadedAd exists and reports itself ready; a null loadedAd
        // leaves it false without calling into it.
        if (this.loadedAd != null) {
            int key = flowKey;
            int i3 = key & 9;
            int i4 = ((key | 9) & ~i3) + (i3 << 1);
            flowIndex = i4 % 128;
            int i5 = i4 % 2;
            if (this.loadedAd.isReady()) {
                int index1 = flowIndex;
                int i6 = index1 & 0x17;
                int i7 = ((index1 | 0x17) & ~i6) + (i6 << 1);
                flowKey = i7 % 128;
                ready = true;
            }
        }
        if (!ready) {
            int index1 = flowIndex;
            int i3 = (index1 & 0x29) + (index1 | 0x29);
            flowKey = i3 % 128;
        }
        int index2 = flowIndex;
        int i8 = index2 & 0x2b;
        int i9 = (index2 ^ 0x2b | i8) << 1;
        int i10 = -((index2 | 0x2b) & ~i8);
        int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
        flowKey = i11 % 128;
        if ((i11 % 2 != 0 ? 71 : 74) != 71) {
            return ready;
        }
        int i12 = 17 / 0;
        return ready;
    }

    @Override
    public void destroy() {
        int key = flowKey;
        int i = key ^ 0x33;
        int i2 = -(-((key & 0x33) << 1));
        int i3 = (i & i2) + (i2 | i);
        flowIndex = i3 % 128;
        if ((i3 % 2 == 0 ? 18 : 46) != 46) {
            throw null;
        }
        // The pending ad, if there is one, is destroyed before the ads held in adList.
        if (this.pendingAd != null) {
            ((AdView2) this.pendingAd).destroy();
            int i4 = flowIndex + 8 - 1;
            flowKey = i4 % 128;
        }
        // Each element of adList is destroyed in iteration order; the list keeps its entries,
        // because only destroy is called on each.
        Iterator<AdView2> iterator = this.adList.iterator();
        int key1 = flowKey;
        int i5 = key1 & 0x59;
        int i6 = key1 | 0x59;
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        flowIndex = i7 % 128;
        int i8 = i7 % 2;
        while (iterator.hasNext()) {
            int key2 = flowKey;
            int i9 = key2 & ~5 | ~key2 & 5;
            int i10 = (key2 & 5) << 1;
            int i11 = (i9 & i10) + (i10 | i9);
            flowIndex = i11 % 128;
            int i12 = i11 % 2;
            iterator.next().destroy();
            int key3 = flowKey;
            int i13 = key3 & 0x41;
            int i14 = i13 + (key3 ^ 0x41 | i13);
            flowIndex = i14 % 128;
        }
        int i15 = flowIndex + 23 - 1;
        // (i15 & ~0) + (i15 | -1) is i15 − 1, so flowKey becomes (flowIndex + 21) modulo 128.
        int i16 = (i15 & ~0) + (i15 | 0xffffffff);
        flowKey = i16 % 128;
        if ((i16 % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        throw null;
    }

    protected void setAdView(AdView2 adView2) {
        int index = flowIndex;
        int i = (index & ~0x7b | ~index & 0x7b) + ((index & 0x7b) << 1);
        flowKey = i % 128;
        int i1 = i % 2;
        // A null view is skipped; otherwise it is loaded with the loader's stored context, not a
        // context passed in.
        if (adView2 != null) {
            int index1 = flowIndex;
            int i2 = index1 ^ 0x5f;
            int i3 = -(-((index1 & 0x5f) << 1));
            int i4 = (i2 & i3) + (i3 | i2);
            flowKey = i4 % 128;
            int i5 = i4 % 2;
            adView2.loadAd(this.context);
            int key = flowKey;
            int i6 = ((key | 0x51) << 1) - (key ^ 0x51);
            flowIndex = i6 % 128;
        }
        int index2 = flowIndex;
        int i7 = (index2 & 0x4c) + (index2 | 0x4c);
        // ~i7 + 2·i7 equals i7 − 1, so the net step is flowIndex + 75.
        int i8 = ~i7 + ((i7 & ~0) << 1);
        flowKey = i8 % 128;
        int i9 = i8 % 2;
    }

    @Override
    protected void reportError(String str) {
        int key = flowKey;
        int i = key & 0x6f;
        int i1 = -(-(key | 0x6f));
        int i2 = (i & i1) + (i1 | i);
        flowIndex = i2 % 128;
        int i3 = i2 % 2;
        if (this.listener != null) {
            int index = flowIndex;
            int i4 = index & 0x33;
            int i5 = index ^ 0x33 | i4;
            int i6 = (i4 & i5) + (i5 | i4);
            flowKey = i6 % 128;
            int i7 = i6 % 2;
            // The error text goes to the listener unchanged.
            this.listener.onADFail(str);
            int key1 = flowKey;
            int i8 = key1 & ~0x13 | ~key1 & 0x13;
            int i9 = (key1 & 0x13) << 1;
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            flowIndex = i10 % 128;
        }
        int index = flowIndex;
        int i4 = index & 0x4b;
        int i5 = index ^ 0x4b | i4;
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        flowKey = i6 % 128;
        if ((i6 % 2 != 0 ? 53 : 0) != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Tells the listener that the ad is ready; the adView2 argument is not used here.
     */
    protected void notifyAdReady(AdView2 adView2) {
        int index = flowIndex;
        int i = ((index | 0x6b) << 1) - (index ^ 0x6b);
        flowKey = i % 128;
        int i1 = i % 2;
        if (this.listener != null) {
            int key = flowKey;
            int i2 = ((key | 0x53) << 1) - (key ^ 0x53);
            flowIndex = i2 % 128;
            int i3 = i2 % 2;
            this.listener.onADReady();
            int index1 = flowIndex;
            int i4 = (index1 & ~0x3d | ~index1 & 0x3d) - ~-(-((index1 & 0x3d) << 1)) - 1;
            flowKey = i4 % 128;
        }
        int key = flowKey;
        int i2 = key & 0xd;
        int i3 = i2 - ~-(-(key ^ 0xd | i2)) - 1;
        flowIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns the listener given to the constructor, which may be null.
     */
    public InteractiveAdListener getListener() {
        int index = flowIndex;
        int i = (index & 0x19) + (index | 0x19);
        flowKey = i % 128;
        InteractiveAdListener result;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            result = this.listener;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            result = this.listener;
        }
        return result;
    }

    /**
     * Only flowIndex changes here, set to (flowKey + 41) modulo 128; the view passed in is not
     * used.
     */
    protected void clearAd(AdView2 adView2) {
        int key = flowKey;
        int i = ((key | 0x2a) << 1) - (key ^ 0x2a) - 1;
        flowIndex = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        int i1 = 56 / 0;
    }
}
