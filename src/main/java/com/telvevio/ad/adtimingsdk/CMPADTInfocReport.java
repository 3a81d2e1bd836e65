/*
 * Formats ad events into one report string and sends it to TelvevioReportUtils.reportData under
 * the key "telvevio_ads". The three public entry points differ only in the scene code they pass:
 * interstitial 1, video 5, banner 6. All three hard-code mediation_type 5 and funnel into
 * doInfocReport. That method stamps the current time, adds fixed placeholder fields and the SDK
 * version, then appends the caller's action, failure and retry_show. No state is kept between
 * calls.
 */
package com.telvevio.ad.adtimingsdk;

import com.telvevio.internalpush.TelvevioReportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds one query-style report line per ad event and hands it to TelvevioReportUtils under
 * "telvevio_ads".
 */
public class CMPADTInfocReport {

    /**
     * Action codes are written verbatim into the action field; callers pass one of these to the
     * report methods.
     */
    public static final int action_ad_show = 1;
    public static final int action_ad_click = 2;
    public static final int action_video_start = 3;
    public static final int action_video_show_success = 4;
    public static final int action_video_ad_close = 7;
    /**
     * Scene codes, chosen by which public report method is called rather than by the caller.
     */
    private static final int scene_inter = 1;
    private static final int scene_video = 5;
    private static final int scene_banner = 6;

    public static final int action_ad_reqest = 8;
    public static final int action_ad_show_fail = 10;

    private static int time_inter = 0;
    private static int time_video = 0;
    private static int time_banner = 0;

    /**
     * Codes above 100 share the action field with the smaller codes, and nothing here checks that
     * an action value is one of the declared constants.
     */
    public static final int action_ad_doreqest = 101;
    public static final int action_ad_doshow = 102;
    public static final int action_ad_req_success = 103;
    public static final int action_ad_req_fail = 104;
    public static final int action_ad_isready = 105;
    public static final int action_ad_loading = 106;

    private static final String TAG = "CMPInfocReport";

    /**
     * 插屏广告上报
     * @param action action对应的广告相关的状态，action_ad_click = 2;
     * @param failure action为action_ad_show_fail时存储错误码(无错误码为0)
     * @param retry_show 上一次展示时的广告状态，无法获得此参数，请置为0
     */
    public static void reportADTInter(int action, int failure, int retry_show){
        // mediation_type is 5 for every call, so only the scene field tells the three ad formats
        // apart in a report.
        doInfocReport(5,scene_inter,action,failure,retry_show);
    }

    /**
     * 视频广告上报
     * @param action action对应的广告相关的状态，action_ad_click = 2;
     * @param failure action为action_ad_show_fail时存储错误码(无错误码为0)
     * @param retry_show 上一次展示时的广告状态，无法获得此参数，请置为0
     */
    public static void reportADTVideo(int action, int failure, int retry_show){
        doInfocReport(5,scene_video,action,failure,retry_show);
    }

    /**
     * 横幅广告上报
     * @param action action对应的广告相关的状态，action_ad_click = 2;
     * @param failure action为action_ad_show_fail时存储错误码(无错误码为0)
     * @param retry_show 上一次展示时的广告状态，无法获得此参数，请置为0
     */
    public static void reportADTBanner(int action, int failure, int retry_show){
        doInfocReport(5,scene_banner,action,failure,retry_show);
    }

    /**
     * 广告数据上报
     */
    private static void doInfocReport(int mediation_type,int scene,int action,int failure, int retry_show){
        String cReport = "";
        List<String> reportList = new ArrayList<String>();
        // Whole seconds since the epoch, truncated to int.
        int pTime = (int) (System.currentTimeMillis() / 1000);
        // A new formatter is built on each call and uses the device's default locale and time
        // zone; the resulting string carries no year.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str_time = formatter.format(curDate);
        reportList.add("&uptime2=" + pTime);
        reportList.add("&player_time=" + str_time);
        reportList.add("&commercial=" + true);
        reportList.add("&remove_ads=" + false);               // 是否已去除广告
        reportList.add("&reserve3=" + 0);
        // Ties each report to the wrapper version declared in CMPAdtimingConstants.
        reportList.add("&reserve4=" + CMPAdtimingConstants.telvevio_sdk_version);
        reportList.add("&cid=" + 0);
        reportList.add("&scene1=" + 0);
        reportList.add("&completion=" + 0);
        reportList.add("&ad_source=" + 0);
        reportList.add("&reserve1=" + 0);
        reportList.add("&reserve2=" + 0);
        reportList.add("&mediation_type=" + mediation_type);
        reportList.add("&scene=" + scene);                             // 广告形式()
        reportList.add("&action=" + action);                             // 广告形式(点击，展示等)
        reportList.add("&failure=" + failure);                          // 失败时错误码集合
        reportList.add("&retry_show=" + retry_show);

        // Every entry starts with '&', so plain concatenation yields a string that also begins
        // with '&'. For example, reportADTVideo(action_ad_click, 0, 0) ends with
        // &mediation_type=5&scene=5&action=2&failure=0&retry_show=0.
        for (int i = 0; i < reportList.size(); i++) {
            cReport += reportList.get(i);
        }
        CMPADTAdLog.d(TAG, "into reportData:"+cReport);
        TelvevioReportUtils.reportData("telvevio_ads",cReport);
    }

}
