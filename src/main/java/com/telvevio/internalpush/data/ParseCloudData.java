/*
 * getInfos asks the game's callback for the section's JSON on every call. parse turns it into Info
 * entries sorted by priority, with the stored show, click and red-dot state merged in from
 * SharePreferenceHelper. checkShow applies the time, limit, interval, click and installed rules in
 * a fixed order, and getInfoCanShow picks the first entry that passes. getInfoForShow can record
 * the show and returns the entry as JSON, which the subclasses read back into their InfoForShow
 * types.
 */
package com.telvevio.internalpush.data;

import android.content.Context;
import android.text.TextUtils;

import com.telvevio.base.util.AppStoreInfo;
import com.telvevio.internalpush.ReportDataHelper;
import com.telvevio.internalpush.utils.CommonUtil;
import com.telvevio.internalpush.utils.SharePreferenceHelper;
import com.telvevio.internalpush.video.SmallVideoSetting;
import com.telvevio.internalpush.video.videointerface.IInnerPushVideoCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One section of the promotion config, a JSON list of entries, with the per-device state merged in,
 * and the rules that decide what may show. Times are in seconds; a bound or limit of 0 is open.
 */
public class ParseCloudData {
    /** Why nothing can show, as reported by reportCannotShow. */
    public static final int CODE_NO_CONFIG = 1;
    public static final int CODE_TIME = 2;
    public static final int CODE_LIMIT = 3;
    public static final int CODE_INTERVAL = 4;
    public static final int CODE_CLICKED = 5;
    public static final int CODE_INSTALLED = 6;

    /**
     * Set by the subclasses' getInstance on each call; checkShow needs it for the installed-app
     * check.
     */
    protected Context mContext;
    private final String mSection;
    private final int mReportType;

    protected ParseCloudData(String section, int reportType) {
        mSection = section;
        mReportType = reportType;
    }

    /**
     * The game's config for the section, through the callback given to SmallVideoSetting.init.
     */
    protected List<Info> getInfos() {
        // The callback is static and shared. While it is null, every section parses as empty and
        // nothing can show.
        IInnerPushVideoCallBack callBack = SmallVideoSetting.mInnerPushVideoCallBack;
        return parse(callBack == null ? null : callBack.getVideoCofigData(mSection));
    }

    /**
     * The entries, highest priority first.
     */
    protected List<Info> parse(String json) {
        List<Info> infos = new ArrayList<>();
        // Null or empty JSON gives an empty list, which reportCannotShow reports as
        // CODE_NO_CONFIG.
        if (TextUtils.isEmpty(json)) {
            return infos;
        }
        try {
            // Missing keys take the opt defaults (0, false or an empty string). So an entry
            // without end_time, day_limit or show_times has no end and no limit.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Info info = new Info();
                info.setProId(object.optLong("pro_id"));
                info.setPkgName(object.optString("pkg_name"));
                info.setProName(object.optString("pro_name"));
                info.setPriority(object.optLong("priority"));
                info.setPriorityRedDot(object.optInt("priority_red_dot"));
                info.setStartTime(object.optLong("start_time"));
                info.setEndTime(object.optLong("end_time"));
                info.setDayLimit(object.optInt("day_limit"));
                info.setShowTimes(object.optInt("show_times"));
                info.setIntervalTime(object.optLong("interval_time"));
                info.setClickDis(object.optBoolean("click_dis"));
                info.setJumpType(object.optInt("jump_type"));
                info.setJumpUrl(object.optString("jump_url"));
                info.setDefaultJumpUrl(object.optString("default_jump_url"));
                info.setTitle(object.optString("title"));
                info.setButtonTxt(object.optString("button_txt"));
                info.setVideoUrl(object.optString("video_url"));
                JSONArray stores = object.optJSONArray("appstore");
                for (int j = 0; stores != null && j < stores.length(); j++) {
                    JSONObject store = stores.getJSONObject(j);
                    info.addAppStoreInfo(new AppStoreInfo(store.optString("app_pkg_in_appstore"), store.optString("market_pkg")));
                }
                // Every parse builds fresh Info objects, so the stored counters and flags must be
                // read in here, or each entry would look as if it had never shown.
                SharePreferenceHelper.readState(info);
                infos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Descending priority: entries with 5, 9 and 1 come out as 9, 5, 1. Collections.sort is
        // stable, so equal priorities keep their config order.
        Collections.sort(infos, new Comparator<Info>() {
            @Override
            public int compare(Info a, Info b) {
                return Long.compare(b.getPriority(), a.getPriority());
            }
        });
        return infos;
    }

    /**
     * 0 when the entry may show now, else why not. withRunningCheck: an app already on the device
     * is not promoted; withLimitCheck: the daily and total limits and the interval apply.
     */
    protected int checkShow(Info info, boolean withRunningCheck, boolean withLimitCheck) {
        // Seconds, to match the times in the config.
        long now = System.currentTimeMillis() / 1000;
        // A start_time of 0 never blocks, and an end_time of 0 means no end. E.g. with start 100
        // and end 200, now 150 passes and now 250 gives CODE_TIME.
        if (now < info.getStartTime() || (info.getEndTime() > 0 && now > info.getEndTime())) {
            return CODE_TIME;
        }
        // E.g. day_limit 3 with getHaveDayLimit at 3 gives CODE_LIMIT; show_times caps the total
        // count in the same way.
        if (withLimitCheck && ((info.getDayLimit() > 0 && info.getHaveDayLimit() >= info.getDayLimit())
                || (info.getShowTimes() > 0 && info.getHaveShowedCount() >= info.getShowTimes()))) {
            return CODE_LIMIT;
        }
        // This applies only once a show is recorded. With interval_time 600 and the last show at
        // 1000, now 1500 gives CODE_INTERVAL and now 1600 passes.
        if (withLimitCheck && info.getLastShowTime() > 0 && now - info.getLastShowTime() < info.getIntervalTime()) {
            return CODE_INTERVAL;
        }
        // This holds even without withLimitCheck: once a click_dis entry has been clicked, it
        // never shows again.
        if (info.isClickDis() && info.isHaveClicked()) {
            return CODE_CLICKED;
        }
        // Needs mContext, so a subclass's getInstance must have been called with a context first.
        if (withRunningCheck && CommonUtil.isApplicationExsit(mContext, info.getPkgName())) {
            return CODE_INSTALLED;
        }
        return 0;
    }

    /**
     * The entry of highest priority that may show, or null.
     */
    protected Info getInfoCanShow(boolean withRunningCheck, boolean withLimitCheck) {
        // The entries come in priority order, so the first one that passes wins and the later ones
        // are not checked.
        for (Info info : getInfos()) {
            if (checkShow(info, withRunningCheck, withLimitCheck) == 0) {
                return info;
            }
        }
        return null;
    }

    public boolean canShow(boolean withRunningCheck, boolean withLimitCheck) {
        return getInfoCanShow(withRunningCheck, withLimitCheck) != null;
    }

    /**
     * The entry to show as JSON with InfoForShow's keys, or null; record counts the show.
     */
    public String getInfoForShow(boolean record) {
        // This always checks installed apps and limits, whatever flags a caller of canShow may
        // use.
        Info info = getInfoCanShow(true, true);
        if (info == null) {
            return null;
        }
        if (record) {
            // The show is counted as soon as an entry is found, before anything displays it;
            // passing false lets a caller look without using up limits.
            SharePreferenceHelper.recordShow(info.getProId());
        }
        return toJson(info);
    }

    /**
     * Fills infoForShow from getInfoForShow; null when there is nothing to show.
     */
    protected <T extends InfoForShow> T getInfoForShowNt(boolean record, T infoForShow) {
        String json = getInfoForShow(record);
        if (json == null) {
            return null;
        }
        // The object passed in is the one filled and returned, so each subclass call supplies a
        // fresh one.
        infoForShow.fromJson(json);
        return infoForShow;
    }

    public boolean canShowRedDot() {
        Info info = getInfoCanShow(true, true);
        // A red dot needs a showable entry whose priority_red_dot is above 0 and whose red dot
        // hasn't been clicked.
        return info != null && info.getPriorityRedDot() > 0 && !SharePreferenceHelper.isRedDotClicked(info.getProId());
    }

    /**
     * Status 2: the ad was clicked; 3: its red dot was clicked.
     */
    public void updateShowedStatus(long proId, int status) {
        SharePreferenceHelper.setStatus(proId, status);
    }

    public void reportCannotShow() {
        reportCannotShow(0);
    }

    /**
     * Reports why the entry of highest priority can't show.
     */
    public void reportCannotShow(long priority) {
        List<Info> infos = getInfos();
        // Only the top entry is checked, so the code says why that entry is blocked even when a
        // lower one could show.
        int code = infos.isEmpty() ? CODE_NO_CONFIG : checkShow(infos.get(0), true, true);
        // Sent as action 20 with the section's type and the caller's priority; the other fields
        // are blank or 0.
        ReportDataHelper.getInst().reportNeituiApp(mReportType, 20, "", 0, "", 0, code, priority);
    }

    protected String toJson(Info info) {
        try {
            JSONArray stores = new JSONArray();
            for (AppStoreInfo store : info.getAppStoreInfoList()) {
                // Limits, times, counters and video_url stay out of this JSON; only these keys
                // reach the InfoForShow side.
                stores.put(new JSONObject().put("app_pkg_in_appstore", store.getAppPkgInAppstore()).put("market_pkg", store.getMarketPkg()));
            }
            return new JSONObject().put("pro_id", info.getProId()).put("pkg_name", info.getPkgName())
                    .put("pro_name", info.getProName()).put("jump_type", info.getJumpType())
                    .put("jump_url", info.getJumpUrl()).put("default_jump_url", info.getDefaultJumpUrl())
                    .put("priority", info.getPriority()).put("title", info.getTitle())
                    .put("button_txt", info.getButtonTxt()).put("appstore", stores).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // getInfoForShowNt takes a null here as nothing to show.
            return null;
        }
    }
}
