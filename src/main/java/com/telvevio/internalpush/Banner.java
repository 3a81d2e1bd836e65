/*
 * Routes banner and red-dot requests for a Context to the BannerParseCloudData instance, which
 * holds the display data and the show status. Callers check canShow or canShowBanner, fetch the
 * data, then report clicks back. canShow saves the scene that the ad-click report later sends, so
 * it should run first.
 */
package com.telvevio.internalpush;

import android.content.Context;
import android.text.TextUtils;

import com.telvevio.internalpush.data.BannerParseCloudData;
import com.telvevio.internalpush.data.InfoForShow;
import com.telvevio.internalpush.data.InfoForShowBanner;
import com.telvevio.internalpush.utils.CommonUtil;

public class Banner implements IPromotion {
    private int mScence;
    private IPromotionListener mListener;

    /**
     * Holder is loaded on the first getInst call, so the single Banner is created then and shared
     * by every caller.
     */
    private static class Holder {
        private static Banner mInst = new Banner();
    }

    public static Banner getInst() {
        return Holder.mInst;
    }

    @Override
    public boolean canShow(Context context, int scence, boolean withRunningCheck) {
        mScence = scence;
        return BannerParseCloudData.getInstance(context).canShow(withRunningCheck, true);
    }

    /** 是否包含红点, cloud接口是否正常且是否可展示  */
    public boolean canShowRedDot(Context context) {
        return BannerParseCloudData.getInstance(context).canShowRedDot();
    }

    public boolean canShowBanner(Context context) {
        // This report is sent on every call, before the result is known; a false result also
        // triggers reportCannotShow.
        ReportDataHelper.getInst().reportNeituiApp(3, 19, "", 0, "", 0, 0, 0);
        // Null or empty data means no banner. This lookup passes false, unlike getInfoForShow,
        // which passes true.
        boolean result = !TextUtils.isEmpty(BannerParseCloudData.getInstance(context).getInfoForShow(false));
        if (!result) {
            BannerParseCloudData.getInstance(context).reportCannotShow();
        }
        return result;
    }

    public InfoForShowBanner getInfoForShowNt(Context context) {//获取当前需要展示的数据（banner+小红点）
        return BannerParseCloudData.getInstance(context).getInfoForShowNt(true);
    }

    @Override
    public String getInfoForShow(Context context) {
        return BannerParseCloudData.getInstance(context).getInfoForShow(true);
    }

    @Override
    public void show(Context context) {
        //do nothing
    }

    @Override
    public void onClickAd(Context context, InfoForShow infoForShow) {
        if (infoForShow == null) {
            return;
        }

        // Steps run in this order: jump, record status 2 for this promotion id, close the listener
        // if one is set, then report with the scene from the last canShow (0 if canShow never
        // ran).
        CommonUtil.JumpByType(context, infoForShow, null);
        BannerParseCloudData.getInstance(context).updateShowedStatus(infoForShow.getProId(), 2);
        if (mListener != null) {
            mListener.onClose();
        }
        ReportDataHelper.getInst().reportNeituiApp(10, 2, infoForShow.getPkgName(), infoForShow.getProId(), "", getScence(), 0, infoForShow.getPriority());
    }

    public void onClickRedDot(Context context, InfoForShow infoForShow) {
        if (infoForShow == null) {
            return;
        }
        // A red-dot click only records status 3, with no jump, listener call or report.
        BannerParseCloudData.getInstance(context).updateShowedStatus(infoForShow.getProId(), 3);
    }

    @Override
    public boolean onBackPressed(Context context, InfoForShow infoForShow) {
        return false;
    }

    @Override
    public void onClickClose(Context context, InfoForShow infoForShow) {
    }

    @Override
    public void setListener(IPromotionListener listener) {
        mListener = listener;
    }

    public int getScence() {
        return mScence;
    }
}
