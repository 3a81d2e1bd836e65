/*
 * Forwards family-card checks, data lookups and click status to the FamilyParseCloudData instance
 * for a Context. A card check sends a report first and calls reportCannotShow when no data is
 * found. An ad click jumps, records status 2, closes the listener and reports whether the promoted
 * package is installed. canShow saves a scene, but none of this class's reports send it.
 */
package com.telvevio.internalpush;

import android.content.Context;
import android.text.TextUtils;

import com.telvevio.internalpush.data.FamilyParseCloudData;
import com.telvevio.internalpush.data.InfoForShow;
import com.telvevio.internalpush.utils.CommonUtil;

public class Family implements IPromotion {
    private int mScence;
    private IPromotionListener mListener;

    /**
     * Holder is loaded on the first getInst call, so the single Family is created then and shared
     * by every caller.
     */
    private static class Holder {
        private static Family mInst = new Family();
    }

    public static Family getInst() {
        return Holder.mInst;
    }

    @Override
    public boolean canShow(Context context, int scence, boolean withRunningCheck) {
        mScence = scence;
        return FamilyParseCloudData.getInstance(context).canShow(withRunningCheck, true);
    }

    /** 是否包含红点, cloud接口是否正常且是否可展示  */
    public boolean canShowRedDot(Context context) {
        return FamilyParseCloudData.getInstance(context).canShowRedDot();
    }

    public boolean canShowFamilyCard(Context context) {
        ReportDataHelper.getInst().reportNeituiApp(7, 19, "", 0, "", 0, 0, 0);
        // Null or empty data means no card. This lookup passes false, while getInfoForShow passes
        // true.
        boolean result = !TextUtils.isEmpty(FamilyParseCloudData.getInstance(context).getInfoForShow(false));
        if (!result) {
            FamilyParseCloudData.getInstance(context).reportCannotShow();
        }
        return result;
    }

    @Override
    public String getInfoForShow(Context context) {
        return FamilyParseCloudData.getInstance(context).getInfoForShow(true);
    }

    /**
     * The priority comparison is decided in the cloud data; this method only forwards the result.
     */
    public boolean isRedDotPriorityHigherThanSetting(Context context) {//返回红点优先级是否高于设置
        return FamilyParseCloudData.getInstance(context).isRedDotPriorityHigherThanSetting();
    }

    @Override
    public void show(Context context) {

    }

    @Override
    public void onClickAd(Context context, InfoForShow infoForShow) {
        if (infoForShow == null) {
            return;
        }

        CommonUtil.JumpByType(context, infoForShow, null);
        FamilyParseCloudData.getInstance(context).updateShowedStatus(infoForShow.getProId(), 2);
        if (mListener != null) {
            mListener.onClose();
        }
        // The install state is 2 when the package is found on the device and 1 otherwise; an
        // already installed app reports 2. It fills the report slot where Banner and InsertScreen
        // send the scene.
        int installState = CommonUtil.isApplicationExsit(context, infoForShow.getPkgName()) ? 2 : 1;
        ReportDataHelper.getInst().reportNeituiApp(7, 2, infoForShow.getPkgName(), infoForShow.getProId(), "", installState, 0, infoForShow.getPriority());
    }

    public void onClickRedDot(Context context, InfoForShow infoForShow) {
        if (infoForShow == null) {
            return;
        }
        // A red-dot click only records status 3, with no jump or report.
        FamilyParseCloudData.getInstance(context).updateShowedStatus(infoForShow.getProId(), 3);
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
