/*
 * Wraps an interstitial from the InterstitialAd SDK behind IAds, with a load that retries on
 * failure. Every field is static, so all instances share one context, ad, listener and retry
 * count, and the most recent constructor wins. The constructor creates the ad, sets callbacks that
 * report through CMPADTInfocReport and forward to the shared IAdListener, and then requests a
 * load. isCanShow starts a new request when nothing is ready, and closing an ad requests the next
 * one.
 */
package com.telvevio.ad.adtimingsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAd;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.telvevio.ad.adtimingsdk.CMPADTAdLog;
import com.telvevio.ad.adtimingsdk.CMPADTInfocReport;
import com.telvevio.ad.adtimingsdk.IAdListener;
import com.telvevio.ad.adtimingsdk.IAds;

public class CMPAdtimingInterstitial implements IAds {

    private static final String TAG = "CMPAdtimingInterstitial";

    /**
     * Static, so a second instance replaces the context and ad that earlier instances use in show,
     * isCanShow and onDestroy.
     */
    private static Context mContext;
    private static InterstitialAd interstitialAd;
    private static IAdListener mlistener;
    /**
     * Counts reloads since the last requestAd. It is bounded by retry_times_max, which allows
     * three reloads after the first failure.
     */
    private static int retry_times_now = 0;
    private static final int retry_times_max = 3;

    public CMPAdtimingInterstitial(Context context,String placementId) {
        CMPADTAdLog.d(TAG, "into new CMPAdtimingInterstitial placementId:" + placementId);
        this.mContext = context;
        init(placementId);

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPaused(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        CMPADTAdLog.d(TAG, "into onDestroy");
        if (interstitialAd != null) {
            interstitialAd.destroy(mContext);
        }
    }

    @Override
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setListener(IAdListener listener) {
        CMPADTAdLog.d(TAG, "into setListener");
        // Each SDK callback calls mlistener directly, so a listener should be set before callbacks
        // can arrive.
        this.mlistener = listener;
    }

    @Override
    public void requestAd() {
        CMPADTAdLog.d(TAG, "into requestAd");
        CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_doreqest, 0, 0);
        if (interstitialAd != null) {
            // Resetting the counter here gives every explicit request, including those from
            // isCanShow and onADClose, a fresh budget of three retries.
            retry_times_now = 0;
            CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_reqest, 0, 0);
            interstitialAd.loadAd(mContext);
        }
    }

    @Override
    public void show() {
        CMPADTAdLog.d(TAG, "into show");
        // doshow is reported on every call, but show is reported only when an ad is ready. When
        // none is ready, nothing is shown and, unlike in isCanShow, no load is started.
        CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_doshow, 0, 0);
        if (interstitialAd != null && interstitialAd.isReady()){
            CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_show, 0, 0);
            interstitialAd.show(mContext);
        }
    }

    @Override
    public boolean isCanShow() {
        CMPADTAdLog.d(TAG, "into isCanShow");
        // Returns true only for a ready ad. When the ad is not ready, it starts a new request as a
        // side effect and returns false, and it also returns false when no ad exists.
        if (interstitialAd != null) {
            boolean isReady = interstitialAd.isReady();
            if (!isReady) {
                requestAd();
            } else {
                return isReady;
            }
        }
        return false;
    }

    private void init(String placementId) {
        CMPADTAdLog.d(TAG, "into init");
        interstitialAd = new InterstitialAd(mContext,placementId);
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onADReady() {
                CMPADTAdLog.d(TAG, "into onADReady");
                CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_req_success, 0, 0);
                mlistener.onInterstitialAdLoaded();
            }

            @Override
            public void onADFail(String message) {
                CMPADTAdLog.d(TAG, "into onADFail:" + message);
                CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_req_fail, 0, 0);
                // Starting from 0, failures 1, 2 and 3 raise the count to 1, 2 and 3 and reload. A
                // fourth failure sees 3 < 3 as false and stops.
                if (retry_times_now < retry_times_max) {
                    retry_times_now += 1;
                    CMPADTAdLog.d(TAG, "into onADFail retry："+retry_times_now);
                    interstitialAd.loadAd(mContext);
                }
                // Called on every failure, including those just followed by a retry, so a listener
                // can see up to four failures for one request.
                mlistener.onInterstitialAdLoadFailed(message);

            }

            @Override
            public void onADClick() {
                CMPADTAdLog.d(TAG, "into onADClick");
                CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_click, 0, 0);
                mlistener.onInterstitialClicked();
            }

            @Override
            public void onADClose() {
                CMPADTAdLog.d(TAG, "into onADClose");
                CMPADTInfocReport.reportADTInter(7, 0, 0);
                // Asks for the next ad before telling the listener about the close, so a load is
                // already under way and the retry budget has been reset.
                requestAd();
                mlistener.onInterstitialClose();
            }
        });
        // The first load goes through requestAd, so the retry counter is reset here.
        requestAd();
    }
}
