/*
 * initReport makes the single instance from the game config and the inner config, and sets up
 * RuntimeCheck. It also registers a connectivity receiver when a new application context arrives.
 * A caller gets a client from CreateClient or CreateInnerClient, fills in a table and info, and
 * passes it to Report or ReportInner. Those calls add the public values and post the row from one
 * worker thread. The static settings (channel, appsflyer id, extra values, report switch) are
 * shared by every instance. The setters for the ones the service needs also resend them by intent
 * to DataReportSerivce, unless this already is the service process.
 */
package com.telvevio.data.report;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.telvevio.base.util.RuntimeCheck;
import com.telvevio.data.report.service.DataReportSerivce;
import com.telvevio.data.report.service.NetWorkChangeReceiver;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reporting engine. Game tables go with the game's format version and ids to rptUrl, inner
 * tables with the inner ones to baseRptUrl; every row carries the public values. Rows are sent in
 * order, off the calling thread, and none while reporting is off.
 */
public class DataReportManager {

    /**
     * Global switch: a row is sent only while both this and the instance's mDoReport are true.
     * setDoReport changes it and passes the new value on to the service process.
     */
    public static boolean s_doReport = true;

    private static String mChannel = "";
    private static String mChildChannel = "";
    private static String mAppsflyerDeviceId = "";
    private static String mExtralPublicValues = "";
    private static Context mContext;
    private static DataReportManager mInstance;
    /**
     * One thread serves every instance, so rows go out in the order send queues them, and one slow
     * POST delays the rows behind it.
     */
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * These are fixed when the instance is built; a later initReport replaces the whole instance
     * instead of changing them.
     */
    private final boolean mDoReport;
    private final String mFmtVersion;
    private final String mFmtInnerVersion;
    private final int mCommonID;
    private final int mInnerCommonID;
    private final int mMyID;
    private final int mInnerMyID;
    private final String mRptUrl;
    private final String mBaseRptUrl;

    private DataReportManager(boolean doReport, String fmtVersion, String fmtInnerVersion, int nCommonID, int nInnerCommonID, int nMyID, int nInnerMyID, String rptUrl, String baseRptUrl) {
        mDoReport = doReport;
        mFmtVersion = fmtVersion;
        mFmtInnerVersion = fmtInnerVersion;
        mCommonID = nCommonID;
        mInnerCommonID = nInnerCommonID;
        mMyID = nMyID;
        mInnerMyID = nInnerMyID;
        mRptUrl = rptUrl;
        mBaseRptUrl = baseRptUrl;
    }

    public static void setmChannel(String channel) {
        mChannel = channel;
    }

    public static void setmChildChannel(String childChannel) {
        mChildChannel = childChannel;
    }

    public static void initReport(Context context, String fmtVersion, String fmtInnerVersion, boolean doReport, int nCommonID, int nInnerCommonID, int nMyID, int nInnerMyID, String rptUrl, String baseRptUrl) {
        // Only the application context is kept, and comparing it with the stored one tells whether
        // this application has already registered its receiver.
        Context appContext = context.getApplicationContext();
        // The network receiver is registered once for the application.
        if (mContext != appContext) {
            NetWorkChangeReceiver.initNetType(appContext);
            appContext.registerReceiver(new NetWorkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        mContext = appContext;
        RuntimeCheck.init(mContext);
        // Each call builds a new instance, so a reference taken earlier from getInstance keeps the
        // old config.
        mInstance = new DataReportManager(doReport, fmtVersion, fmtInnerVersion, nCommonID, nInnerCommonID, nMyID, nInnerMyID, rptUrl, baseRptUrl);
    }

    /**
     * Null until initReport has run.
     */
    public static DataReportManager getInstance() {
        return mInstance;
    }

    public static void setAppsflyerDeviceId(String appsflyid) {
        mAppsflyerDeviceId = appsflyid;
        syncToService();
    }

    public static void setExtralPublicValues(String publicValues) {
        mExtralPublicValues = publicValues;
        syncToService();
    }

    public static void setDoReport(boolean report) {
        s_doReport = report;
        syncToService();
    }

    public static String getPublicValues() {
        // E.g. channel "gp", child channel "a1", id "x9" and extra "lv=3" give
        // "channel=gp&childchannel=a1&appsflyerid=x9&sdkversion=" plus VERSION plus "&lv=3". The
        // "&" is added only when the extra doesn't start with one.
        String values = "channel=" + mChannel + "&childchannel=" + mChildChannel + "&appsflyerid=" + mAppsflyerDeviceId + "&sdkversion=" + SdkVersion.VERSION;
        if (!TextUtils.isEmpty(mExtralPublicValues)) {
            values += (mExtralPublicValues.startsWith("&") ? "" : "&") + mExtralPublicValues;
        }
        return values;
    }

    /**
     * A service that can't be started (e.g. from the background) is logged, not thrown.
     */
    public static void startServiceSafe(Intent intent) {
        try {
            // mContext is set only by initReport, so initReport must run first.
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts DataReportSerivce in the service process with this config, and the settings after it.
     */
    public void startReportService(String channel, String childChannel, String fmtVersion, String fmtInnerVersion, int nCommonID, int nInnerCommonID, int nMyID, int nInnerMyID, String rptUrl, String baseRptUrl) {
        // extra_type 1 makes DataReportSerivce call UnityDataUtil.init with these extras. The
        // settings intent sent after it gives the new setup the switch and the public values too.
        Intent intent = serviceIntent(1);
        intent.putExtra("channel", channel);
        intent.putExtra("childChannel", childChannel);
        intent.putExtra("fmtVersion", fmtVersion);
        intent.putExtra("fmtInnerVersion", fmtInnerVersion);
        intent.putExtra("nCommonID", nCommonID);
        intent.putExtra("nInnerCommonID", nInnerCommonID);
        intent.putExtra("nMyID", nMyID);
        intent.putExtra("nInnerMyID", nInnerMyID);
        intent.putExtra("rptUrl", rptUrl);
        intent.putExtra("baseRptUrl", baseRptUrl);
        startServiceSafe(intent);
        syncToService();
    }

    /**
     * The service process reports for the others, so the settings made in the game's process go
     * there too.
     */
    private static void syncToService() {
        // Nothing goes out before initReport, and in the service process the values are already
        // local. This return also keeps the service's own setters, which run for extra_type 2,
        // from sending the intent back to the service itself.
        if (mContext == null || RuntimeCheck.IsServiceProcess()) {
            return;
        }
        Intent intent = serviceIntent(2);
        intent.putExtra("doReport", s_doReport);
        intent.putExtra("appsflyerId", mAppsflyerDeviceId);
        intent.putExtra("publicValues", mExtralPublicValues);
        startServiceSafe(intent);
    }

    private static Intent serviceIntent(int extraType) {
        // onStartCommand switches on extra_type alone and never reads the action.
        Intent intent = new Intent(mContext, DataReportSerivce.class);
        intent.setAction("start_service");
        intent.putExtra("extra_type", extraType);
        return intent;
    }

    public DataReportClient CreateClient() {
        // Game clients carry the game's fmt and ids and belong with Report and mRptUrl. Inner
        // clients belong with ReportInner and mBaseRptUrl, and mixing them sends a row to the
        // other url with the wrong ids.
        return new DataReportClient(mFmtVersion, mCommonID, mMyID);
    }

    public DataReportClient CreateInnerClient() {
        return new DataReportClient(mFmtInnerVersion, mInnerCommonID, mInnerMyID);
    }

    public void Report(DataReportClient client) {
        send(mRptUrl, client);
    }

    public void ReportInner(DataReportClient client) {
        send(mBaseRptUrl, client);
    }

    public boolean getDoReport() {
        return mDoReport && s_doReport;
    }

    public void onGameResume() {
        // The four lifecycle hooks report to table telvevio_game_state with action 1 resume, 2
        // pause, 3 stop and 4 exit.
        reportGameState(1);
    }

    public void onGamePause() {
        reportGameState(2);
    }

    public void onGameStop() {
        reportGameState(3);
    }

    public void onGameExit() {
        reportGameState(4);
    }

    private void reportGameState(int action) {
        UnityDataUtil.reportNeituiSdkApp(mContext, "telvevio_game_state", "action=" + action, false);
    }

    private void send(final String url, DataReportClient client) {
        if (!getDoReport()) {
            // A dropped row is only logged; nothing keeps it to send later.
            UnityDataUtil.CMLog("reporting is off, row dropped: " + client.getData());
            return;
        }
        // The row is built on the calling thread, so it carries the public values as they are at
        // the call, even if they change before the worker sends it.
        final String row = client.getData() + "&" + getPublicValues();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure, no network included, is printed and the row is lost.
                    // getResponseCode is what completes the request after the body is written.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(row.getBytes("UTF-8"));
                    out.close();
                    UnityDataUtil.CMLog("report " + url + " " + connection.getResponseCode() + ": " + row);
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
