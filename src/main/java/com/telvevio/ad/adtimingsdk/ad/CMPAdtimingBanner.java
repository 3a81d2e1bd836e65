/*
 * Wraps a banner from the BannerAd SDK behind the IAds interface and puts it into the activity's
 * native_ad_container view. The constructor finds the container, creates the ad, attaches its
 * callbacks and starts a load. When the SDK reports the banner ready, it is centred in the
 * container but left hidden. show and bannerHide then only toggle the container's visibility, and
 * each step is reported through CMPADTInfocReport.
 */
package com.telvevio.ad.adtimingsdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.bannerad.BannerAd;
import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.telvevio.ad.adtimingsdk.CMPADTAdLog;
import com.telvevio.ad.adtimingsdk.CMPADTInfocReport;
import com.telvevio.ad.adtimingsdk.IAdListener;
import com.telvevio.ad.adtimingsdk.IAds;
import com.telvevio.ad.adtimingsdk.R;

public class CMPAdtimingBanner implements IAds {

    private static final String TAG = "CMPAdtimingBanner";

    /**
     * Each instance keeps its own context and ad. The listener is static, so all instances share
     * it and each setListener replaces it.
     */
    private Context mContext;
    private BannerAd bannerAd;
    private static IAdListener mlistener;

    private RelativeLayout adParent;

    /**
     * mContext must be an Activity, because init casts it to look up the container. The first load
     * is started before the constructor returns.
     */
    public CMPAdtimingBanner(Context context, String placementId) {
        CMPADTAdLog.d(TAG, "into new CMPAdtimingBanner");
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
        // Releases the SDK banner with the same context it was created with. The container and the
        // view added to it are left in place.
        CMPADTAdLog.d(TAG, "into onDestroy");
        if (bannerAd != null) {
            bannerAd.destroy(mContext);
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
        // An attempt is reported on every call, but the request itself is reported only when
        // bannerAd exists. loadAd sits outside that check, so this relies on init having created
        // bannerAd first.
        CMPADTInfocReport.reportADTBanner(CMPADTInfocReport.action_ad_doreqest, 0, 0);
        if (bannerAd != null) {
            CMPADTInfocReport.reportADTBanner(CMPADTInfocReport.action_ad_reqest, 0, 0);
        }
        bannerAd.loadAd(mContext);
    }

    @Override
    public void show() {
        CMPADTAdLog.d(TAG, "into show");
        // Only visibility changes here, because the banner is attached in onADReady. Before the
        // first ready callback, this class has put nothing into the container.
        if (adParent != null) {
            adParent.setVisibility(View.VISIBLE);
            CMPADTInfocReport.reportADTBanner(CMPADTInfocReport.action_ad_show, 0, 0);
        }
    }

    /**
     * Counterpart of show, though not part of IAds. GONE also drops the container from layout, not
     * just from drawing.
     */
    public void bannerHide() {
        CMPADTAdLog.d(TAG, "into bannerHide");
        if (adParent != null) {
            adParent.setVisibility(View.GONE);
            CMPADTInfocReport.reportADTBanner(7, 0, 0);
        }
    }

    /**
     * Always true: unlike the interstitial and video wrappers, no readiness check is made.
     */
    @Override
    public boolean isCanShow() {
        return true;
    }

    private void init(String placementId) {
        CMPADTAdLog.d(TAG, "into init");
        // Needs the activity's content view to be set already. findViewById returns null when the
        // id is absent, and show, bannerHide and onADReady all allow for that.
        adParent = ((Activity) mContext).findViewById(R.id.native_ad_container);
        bannerAd = new BannerAd(mContext, placementId);
        // The listener is attached before the requestAd call at the end of init, so the callbacks
        // of the first load are not missed.
        bannerAd.setListener(new BannerAdListener() {
            @Override
            public void onADReady() {
                CMPADTAdLog.d(TAG, "into onADReady");
                CMPADTInfocReport.reportADTBanner(CMPADTInfocReport.action_ad_req_success, 0, 0);
                // A View can have only one parent, and addView throws if it already has one. A
                // banner still attached from an earlier ready callback is therefore detached
                // first.
                if (bannerAd.getParent() != null) {
                    ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
                }
                // Without a native_ad_container there is nowhere to put the banner.
                if (adParent == null) {
                    return;
                }
                // Clears what the container held so that only this banner remains in it.
                adParent.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adParent.addView(bannerAd, params);
                // Kept hidden until show is called, so a reload also hides a banner that was
                // already showing.
                adParent.setVisibility(View.GONE);
            }

            @Override
            public void onADFail(String message) {
                CMPADTAdLog.d(TAG, "into onADFail:" + message);
                CMPADTInfocReport.reportADTBanner(CMPADTInfocReport.action_ad_req_fail, 0, 0);
            }

            @Override
            public void onADClick() {
                CMPADTAdLog.d(TAG, "into onADClick");
                CMPADTInfocReport.reportADTBanner(CMPADTInfocReport.action_ad_click, 0, 0);
            }
        });

        requestAd();
    }
}
