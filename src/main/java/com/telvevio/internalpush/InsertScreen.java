/*
 * Decides whether an interstitial promotion can be shown, opens InsertScreenActivity with its JSON
 * data, and handles click, back and close events. All checks, data and show status live in the
 * InsertScreenParseCloudData instance for a Context. canShow saves the scene that every later
 * report sends, so it should run before show and the event handlers.
 */
package com.telvevio.internalpush;

import android.content.Context;
import android.text.TextUtils;

import com.telvevio.base.util.CMLog;
import com.telvevio.internalpush.data.InfoForShow;
import com.telvevio.internalpush.data.InfoForShowInsertScreen;
import com.telvevio.internalpush.data.InsertScreenParseCloudData;
import com.telvevio.internalpush.ui.InsertScreenActivity;
import com.telvevio.internalpush.utils.CommonUtil;

public class InsertScreen implements IPromotion {
    private int mScence;
    private IPromotionListener mListener;

    /**
     * Holder is loaded on the first getInst call, so the single InsertScreen is created then and
     * shared by every caller.
     */
    private static class Holder {
        private static InsertScreen mInst = new InsertScreen();
    }

    public static InsertScreen getInst() {
        return Holder.mInst;
    }

    @Override
    public boolean canShow(Context context, int scence, boolean withRunningCheck) {
        // Unlike Banner and Family, the report and reportCannotShow run inside canShow itself, on
        // every check.
        ReportDataHelper.getInst().reportNeituiApp(6, 19, "", 0, "", 0, 0, 0);
        mScence = scence;
        boolean result = InsertScreenParseCloudData.getInstance(context).canShow(withRunningCheck, true);
        if (!result) {
            InsertScreenParseCloudData.getInstance(context).reportCannotShow();
        }
        return result;
    }

    public InfoForShowInsertScreen getInfoForShowNt(Context context) {//获取当前需要展示的数据
        return InsertScreenParseCloudData.getInstance(context).getInfoForShowNt(true);
    }

    @Override
    public String getInfoForShow(Context context) {
        return InsertScreenParseCloudData.getInstance(context).getInfoForShow(true);
    }

    @Override
    public void show(Context context) {
        String datajson = getInfoForShow(context);
        // Null or empty data leaves the screen unopened; otherwise the JSON string is passed to
        // the activity as is.
        if (TextUtils.isEmpty(datajson)) {
            return;
        }

    	CMLog.d("插屏json-----" + datajson);
        InsertScreenActivity.invokeActivity(context, datajson);
    }

    @Override
    public void onClickAd(Context context, InfoForShow infoForShow) {
        if (infoForShow == null) {
            return;
        }

        // Steps run in this order: jump, record status 2, close the listener, then report the
        // click with the saved scene.
        CommonUtil.JumpByType(context, infoForShow, null);
        InsertScreenParseCloudData.getInstance(context).updateShowedStatus(infoForShow.getProId(), 2);
        if (mListener != null) {
            mListener.onClose();
        }
        ReportDataHelper.getInst().reportNeituiApp(6, 2, infoForShow.getPkgName(), infoForShow.getProId(), "", getScence(), 0, infoForShow.getPriority());
    }

    @Override
    public boolean onBackPressed(Context context, InfoForShow infoForShow) {
        if (mListener != null) {
            mListener.onClose();
        }
        // Back and close send the same report and both close the listener, but neither records a
        // show status. This method returns false in every case.
        ReportDataHelper.getInst().reportNeituiApp(6, 3, infoForShow.getPkgName(), infoForShow.getProId(), "", getScence(), 0, infoForShow.getPriority());

        return false;
    }

    @Override
    public void onClickClose(Context context, InfoForShow infoForShow) {
        if (mListener != null) {
            mListener.onClose();
        }
        ReportDataHelper.getInst().reportNeituiApp(6, 3, infoForShow.getPkgName(), infoForShow.getProId(), "", getScence(), 0, infoForShow.getPriority());
    }

    @Override
    public void setListener(IPromotionListener listener) {
        mListener = listener;
    }

    public int getScence() {
        return mScence;
    }
}
