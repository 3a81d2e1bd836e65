/*
 * Builds native ads through AdFactory and turns the base loader's item callbacks into tracking
 * reports and NativeAdListener events. The onItemShown, onItemReady and onItemClicked hooks cast
 * each AdBase to NativeAdBase and route it to processAd, notifyReady and notifyClick. The
 * constructor stores the listener before calling init, load reports a tracking callback and then
 * starts loading, and getNativeViewEvent only builds a view once loadedAd is set.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeEvent;
import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;

import java.util.Iterator;
import java.util.List;

public class NativeAdLoader extends AdLoader2 implements INativeEvent {
    private NativeAdListener adListener;
    @Override
    protected void onItemShown(AdBase adBase) {
        this.processAd((NativeAdBase)adBase);
    }

    @Override
    protected void onItemReady(AdBase adBase) {
        this.notifyReady((NativeAdBase)adBase);
    }

    @Override
    protected void onItemClicked(AdBase adBase) {
        this.notifyClick((NativeAdBase)adBase);
    }

    public NativeAdLoader(Context context, AdConfig adConfig, NativeAdListener nativeAdListener) {
        // Set before init. The notify methods and reportError all skip the listener while it is
        // null.
        this.adListener = nativeAdListener;
        this.init(context, adConfig, 1);
    }

    @Override
    protected List<NativeAdBase> requestAds(Context context, AdConfig adConfig) {
        return AdFactory.getInstance().createAdsFromMps(context, adConfig, this);
    }

    @Override
    public void load() {
        AdTracker.reportCallback(this.context, this.stats, "0", "3");
        this.startLoad();
    }

    @Override
    public INativeViewEvent getNativeViewEvent(Context context) {
        // A null context and a missing loaded ad each send their own failure code to the listener,
        // if there is one, and return null instead of throwing.
        if (context == null) {
            if (this.adListener != null) {
                this.adListener.onADFail("2008");
            }
            return null;
        }
        if (this.loadedAd == null) {
            if (this.adListener != null) {
                this.adListener.onADFail("2007");
            }
            return null;
        }
        // Logs the view request, with the request's isRv flag as a string, before building the
        // view.
        this.loadedAd.reportEvent(context, "getNativeAdview", 5, String.valueOf(this.request.getIsRv()), 1);
        return ((NativeAdBase)this.loadedAd).createNativeView(context);
    }

    @Override
    public void destroy() {
        // The pending ad is destroyed on its own, apart from adList. Null entries in adList are
        // skipped.
        if (this.pendingAd != null) {
            ((NativeAdBase)this.pendingAd).destroy();
        }
        if (this.adList == null) return;
        Iterator<NativeAdBase> iterator = this.adList.iterator();
        while (iterator.hasNext()) {
            NativeAdBase nativeAdBase = iterator.next();
            if (nativeAdBase != null) {
                nativeAdBase.destroy();
            }
        }
    }

    protected void processAd(NativeAdBase nativeAdBase) {
        if (nativeAdBase == null) return;
        // only the pending ad is reported
        if (nativeAdBase == this.pendingAd) {
            // Compared by reference, so only that exact object is reported.
            AdTracker.reportCallback(this.context, this.stats, nativeAdBase.getAdType(), "1");
        }
        // Runs for every non-null ad, pending or not.
        nativeAdBase.close();
    }

    @Override
    protected void reportError(String string) {
        if (this.adListener == null) return;
        this.adListener.onADFail(string);
    }

    protected void notifyReady(NativeAdBase nativeAdBase) {
        // Sent before the listener check, so it is reported even when there is no listener.
        AdTracker.reportCallback(this.context, this.stats, "0", "4");
        if (this.adListener == null) return;
        // With no ad info, the listener gets a failure instead of onADReady.
        if (nativeAdBase.getAdInfo() == null) {
            this.adListener.onADFail("2013");
            return;
        }
        this.adListener.onADReady(nativeAdBase.getAdInfo());
    }

    public void notifyClick(NativeAdBase nativeAdBase) {
        if (this.adListener == null) return;
        // Unlike notifyReady, a click sends no tracking report.
        if (nativeAdBase.getAdInfo() == null) {
            this.adListener.onADFail("2013");
            return;
        }
        this.adListener.onADClick(nativeAdBase.getAdInfo());
    }
}
