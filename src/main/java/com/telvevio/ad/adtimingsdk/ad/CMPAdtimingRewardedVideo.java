/*
 * Wraps rewarded video from the SDK's shared VideoAd instance behind IAds, with the same static
 * state, reporting and three-retry reload as the interstitial wrapper. Loading, readiness checks
 * and showing all take the placement id and the context cast to Activity. The ad object comes from
 * getInstance, so every instance also shares the single SDK listener, which the latest init
 * replaces. onAdFinish passes the fully viewed flag on to the listener.
 */
package com.telvevio.ad.adtimingsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aiming.mdt.sdk.ad.videoad.VideoAd;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.telvevio.ad.adtimingsdk.CMPADTAdLog;
import com.telvevio.ad.adtimingsdk.CMPADTInfocReport;
import com.telvevio.ad.adtimingsdk.IAdListener;
import com.telvevio.ad.adtimingsdk.IAds;

public class CMPAdtimingRewardedVideo implements IAds {

    private static final String TAG = "CMPAdtimingRewardedVideo";

    /**
     * Static and cast to Activity on each load and show, so the context must be an Activity. A
     * later instance replaces it for all instances.
     */
    private static Context mContext;
    private static VideoAd videoAd;
    private static IAdListener mlistener;
    /**
     * Per-instance, unlike the other fields, and assigned only after init returns.
     */
    private String mplacementId;
    /**
     * Shares the retry budget across instances. Only requestAd resets it.
     */
    private static int retry_times_now = 0;
    private static final int retry_times_max = 3;


    public CMPAdtimingRewardedVideo(Context context, String placementId) {
        CMPADTAdLog.d(TAG, "into new CMPAdtimingRewardedVideo");
        this.mContext = context;
        init(placementId);
        // Set after init, so the first load in init uses the parameter instead. requestAd, show,
        // isCanShow and retries read this field.
        mplacementId = placementId;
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
        if (videoAd != null) {
            videoAd.destroy(mContext);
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
        this.mlistener = listener;
    }

    @Override
    public void requestAd() {
        CMPADTAdLog.d(TAG, "into requestAd");
        CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_doreqest, 0, 0);
        if (videoAd != null) {
            retry_times_now = 0;
            CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_reqest, 0, 0);
            // Every later load goes through here, passing the stored placement id with the
            // context.
            videoAd.loadAd((Activity) mContext, mplacementId);
        }
    }

    @Override
    public void show() {
        CMPADTAdLog.d(TAG, "into show");
        CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_doshow, 0, 0);
        // Readiness is checked per placement id. If the video is not ready, nothing is shown and
        // no load is started.
        if (videoAd != null && videoAd.isReady(mplacementId)) {
            CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_show, 0, 0);
            videoAd.show((Activity) mContext, mplacementId);
        }
    }

    @Override
    public boolean isCanShow() {
        CMPADTAdLog.d(TAG, "into isCanShow");
        if (videoAd != null) {
            // When not ready, a new request starts and false is returned, so a later call may
            // return true.
            boolean isReady = videoAd.isReady(mplacementId);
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
        // Shared SDK object: setListener below replaces any listener set by an earlier instance.
        videoAd = VideoAd.getInstance();
        videoAd.setListener(new VideoAdListener() {
            @Override
            public void onADReady(String place_id) {
                CMPADTAdLog.d(TAG, "into onADReady");
                CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_req_success, 0, 0);
                mlistener.onVideoAdLoaded();
            }

            @Override
            public void onADFail(String message) {
                CMPADTAdLog.d(TAG, "into onADFail:" + message);
                CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_req_fail, 0, 0);
                // Same bound as the interstitial: reloads happen at counts 0, 1 and 2, and a
                // fourth failure is only reported.
                if (retry_times_now < retry_times_max) {
                    retry_times_now += 1;
                    CMPADTAdLog.d(TAG, "into onADFail retry："+retry_times_now);
                    videoAd.loadAd((Activity) mContext, mplacementId);
                }
                // Reached on every failure, whether or not a retry was started.
                mlistener.onVideoAdLoadFailed(message);
            }

            @Override
            public void onADClick(String place_id) {
                CMPADTAdLog.d(TAG, "into onADClick");
                CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_click, 0, 0);
                mlistener.onVideoClicked();
            }

            @Override
            public void onAdFinish(String place_id, boolean fully_viewed) {
                CMPADTAdLog.d(TAG, "into onAdFinish-isFullyWatched:" + fully_viewed);
                // Both a successful show and a close are reported for every finish, whether or not
                // the video was fully viewed. No new load is requested here.
                CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_video_show_success, 0, 0);
                CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_video_ad_close, 0, 0);
                // fully_viewed is passed through unchanged, leaving it to the listener to decide
                // on any reward.
                mlistener.onVideoCompleted(fully_viewed);
            }
        });

        // Loads directly rather than through requestAd, so the retry counter is not reset and
        // action_ad_reqest is not reported for this first load.
        videoAd.loadAd((Activity) mContext, placementId);
    }
}
