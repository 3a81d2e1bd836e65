/*
 * Static entry points that a host game calls to configure and drive the data-report layer held by
 * DataReportManager. Both init methods read the SET_PROMOTION_LOG manifest flag into isLog, then
 * pass channel, format codes, config ids and report URLs to DataReportManager, saving them to a
 * private SharedPreferences file when a format code is given; only unityInitData also starts the
 * report service. Reports are built directly in the service process and forwarded to
 * DataReportSerivce by Intent from any other process. Lifecycle calls are forwarded only when a
 * DataReportManager instance exists, and debug logging is gated on isLog.
 */
package com.telvevio.data.report;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.telvevio.data.report.service.DataReportSerivce;
import com.telvevio.data.report.util.RuntimeCheck;

import java.lang.reflect.Method;

public class UnityDataUtil {

    /**
     * Manifest meta-data key that both init methods read to set isLog.
     */
    public static final String SET_LOG = "SET_PROMOTION_LOG";
    /**
     * Name of the private preferences file: setConfig writes it, and init's fallback branch reads
     * it back.
     */
    private final static String SHARED_DATA_CONFIG = "dataonfig";

    private final static String SHARED_CHANNEL = "channel";
    private final static String SHARED_CHILDCHANNEL = "childChannel";
    private final static String SHARED_FMTPATH = "fmtPath";
    private final static String SHARED_NCOMMONID = "nCommonID";
    private final static String SHARED_NMYID = "nMyID";

    /**
     * The inner keys store a second set of format code, ids and URL, kept separate from the public
     * set above.
     */
    private final static String SHARED_INNER_FMTPATH = "innerfmtPath";
    private final static String SHARED_INNER_NCOMMONID = "innernCommonID";
    private final static String SHARED_INNER_NMYID = "innernMyID";
    private final static String SHARED_RPTURL = "rptUrl";
    private final static String SHARED_INNER_RPTUR = "innerrptUrl";
    /**
     * Global debug switch read by the log calls here. Both init methods overwrite it from the
     * manifest, so a value set earlier by openDataLog is replaced unless the meta-data read
     * throws.
     */
    public  static boolean isLog = false;

    /**
     * Unlike the other log lines in this class, the line below is written whatever the previous
     * value of isLog.
     */
    public static void openDataLog(boolean statusLog){
        isLog = statusLog;
        Log.d("drpt_data","调用了：openDataLog, UnityDataUtil.isLog=" + UnityDataUtil.isLog);
    }

    public static void unityInitData(Context context, String channel, String childChannel, String fmtVersion, String fmtInnerVersion, int nCommonID, int nInnerCommonID, int nMyID, int nInnerMyID, String rptUrl, String baseRptUrl){
        //context:游戏Application, channel:主渠道名, childChannel:子渠道名, fmtVersion:渠道格式化码, fmtInnerVersion:内部格式化码, nCommonID:公共配置id, nInnerCommonID:内部配置id, nMyID:自己配置id, nInnerMyID:内部配置id, rptUrl:公共上报地址, baseRptUrl:自己上报地址
        // 上报的是Context，不是Activity

        try{
            // If the application has no meta-data bundle, metaData is null and getBoolean throws;
            // the catch then leaves isLog unchanged. A bundle without the key yields false.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            boolean log = appInfo.metaData.getBoolean(SET_LOG);
            isLog = log;
        } catch(Exception e){
            e.printStackTrace();
        }

        if(isLog){
            Log.d("drpt_data", "调用了：unityInitData, context=" + context + "   UnityDataUtil.isLog:" + isLog);
        }
        // Saving first lets a later init call with an empty fmtVersion restore this same
        // configuration.
        setConfig(context, channel, childChannel, fmtVersion, fmtInnerVersion, nCommonID, nInnerCommonID, nMyID, nInnerMyID, rptUrl, baseRptUrl);
        DataReportManager.setmChannel(channel);
        DataReportManager.setmChildChannel(childChannel);
        DataReportManager.initReport(context, fmtVersion, fmtInnerVersion, true, nCommonID, nInnerCommonID, nMyID, nInnerMyID, rptUrl, baseRptUrl);
        // Only this entry point starts the report service; init does not.
        DataReportManager.getInstance().startReportService(channel, childChannel, fmtVersion, fmtInnerVersion, nCommonID, nInnerCommonID, nMyID, nInnerMyID, rptUrl, baseRptUrl);
    }

    public static void init(Context context, String channel, String childChannel, String fmtVersion, String fmtInnerVersion, int nCommonID, int nInnerCommonID, int nMyID, int nInnerMyID, String rptUrl, String baseRptUrl){
        try{
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            boolean log = appInfo.metaData.getBoolean(SET_LOG);
            isLog = log;
        } catch (Exception e){
            e.printStackTrace();
        }
        // A non-empty fmtVersion means the caller supplies a full configuration, which is saved
        // and applied. A null or empty value falls back to the last saved configuration.
        if (fmtVersion != null && !fmtVersion.isEmpty()) {
            if(isLog){
                Log.d("drpt_data", "调用了：init, context=" + context + "   UnityDataUtil.isLog:" + isLog);
            }
            setConfig(context, channel, childChannel, fmtVersion, fmtInnerVersion, nCommonID, nInnerCommonID, nMyID, nInnerMyID, rptUrl, baseRptUrl);
            DataReportManager.setmChannel(channel);
            DataReportManager.setmChildChannel(childChannel);
            DataReportManager.initReport(context, fmtVersion, fmtInnerVersion, true, nCommonID, nInnerCommonID, nMyID, nInnerMyID, rptUrl, baseRptUrl);
        }else{
            if(isLog){
                Log.d("drpt_data", "调用了：init, context=" + context + "   UnityDataUtil.isLog:" + isLog);
            }
            // The arguments act as defaults for any key never saved. For example, if unityInitData
            // earlier saved fmtPath "x", a call with fmtVersion "" initializes with "x"; on a
            // fresh install the empty value itself is used.
            String defaultChannel = channel;
            String defaultChildChannel = childChannel;
            String defalutFmtVersion = fmtVersion;
            int defalutCommonID = nCommonID;
            int defalutMyID = nMyID;
            String defalutRptUrl = rptUrl;

            String defaultFmtInnerVersion = fmtInnerVersion;
            int defalutInnerCommonID = nInnerCommonID;
            int defalutInnerMyID = nInnerMyID;
            String defaultInnerRptUrl = baseRptUrl;
            SharedPreferences shared = context.getSharedPreferences(SHARED_DATA_CONFIG, Context.MODE_PRIVATE);
            if (shared != null) {
                defaultChannel = shared.getString(SHARED_CHANNEL, defaultChannel);
                defaultChildChannel = shared.getString(SHARED_CHILDCHANNEL, defaultChildChannel);
                defalutFmtVersion = shared.getString(SHARED_FMTPATH, defalutFmtVersion);
                defalutCommonID = shared.getInt(SHARED_NCOMMONID, defalutCommonID);
                defalutMyID = shared.getInt(SHARED_NMYID, defalutMyID);
                defalutRptUrl = shared.getString(SHARED_RPTURL, defalutRptUrl);

                defaultFmtInnerVersion = shared.getString(SHARED_INNER_FMTPATH, defaultFmtInnerVersion);
                defalutInnerCommonID = shared.getInt(SHARED_INNER_NCOMMONID, defalutInnerCommonID);
                defalutInnerMyID = shared.getInt(SHARED_INNER_NMYID, defalutInnerMyID);
                defaultInnerRptUrl = shared.getString(SHARED_INNER_RPTUR, defaultInnerRptUrl);
            }
            DataReportManager.setmChannel(defaultChannel);
            DataReportManager.setmChildChannel(defaultChildChannel);
            // Fallback values are not written back, so the stored configuration stays as the last
            // full init left it.
            DataReportManager.initReport(context, defalutFmtVersion, defaultFmtInnerVersion, true, defalutCommonID, defalutInnerCommonID, defalutMyID, defalutInnerMyID, defalutRptUrl, defaultInnerRptUrl);
        }

        if(isLog){
            Log.d("drpt_data", "调用了：init----");
        }
    }


    /**
     * Passes the id through to DataReportManager unchanged.
     */
    public static void setAppsflyerDeviceId(String appsflyid) {
        DataReportManager.setAppsflyerDeviceId(appsflyid);
    }

    /**
     * Sends one report row; the params are key=value pairs joined by '&', as the appended network
     * pair shows.
     */
    public static void reportNeituiSdkApp(Context context, String strTableName, String strParams, boolean isFailedStore){
        try{
            // Only the service process builds and sends the report itself; any other process hands
            // the table name and the raw params to DataReportSerivce.
            if (RuntimeCheck.IsServiceProcess()) {
                String params = "";
                // Appends the network state at most once: empty params, or params that already
                // contain "network" anywhere, pass through unchanged. For example, "lv=3" becomes
                // "lv=3&network=" followed by NetUtil's value.
                if (TextUtils.isEmpty(strParams)  == false && !strParams.contains("network")){
                    params = strParams + "&network=" + NetUtil.getNetworkState(context);
                } else{
                    params = strParams;
                }

                // Substring match: any table name containing "telvevio" goes to the inner client, and
                // every other name goes to the game client.
                if (strTableName.contains("telvevio")) {
                    DataReportClient client = DataReportManager.getInstance().CreateInnerClient();
                    client.SetTable(strTableName);
                    client.AddInfo(params);
                    DataReportManager.getInstance().ReportInner(client);
                    if(isLog){
                        Log.d("drpt_data", "UnityDataUtil.reportData  telvevio strTableName:" + strTableName + "  strParams:" + strParams);
                    }
                }else{
                    DataReportClient client = DataReportManager.getInstance().CreateClient();
                    client.SetTable(strTableName);
                    client.AddInfo(params);
                    DataReportManager.getInstance().Report(client);
                    if(isLog){
                        Log.d("drpt_data", "UnityDataUtil.reportData  game   strTableName:" + strTableName + "  data:" + params);
                    }
                }
            } else {
                // The Intent carries the original strParams without the network suffix that the
                // branch above adds.
                Intent intent = new Intent(context, DataReportSerivce.class);
                intent.setAction("start_service");
                intent.putExtra("extra_type", 5);
                intent.putExtra("tableName", strTableName);
                intent.putExtra("data", strParams);

                // A failure to start the service is caught and printed here, so the caller is not
                // told and this row is not sent.
                try {
                    DataReportManager.startServiceSafe(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(isLog){
                    Log.i("drpt_data", "UnityDataUtil.reportData  DataReportSerivce");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each lifecycle forwarder skips the manager call when getInstance returns null, so calling it
     * early has no effect beyond the optional log.
     */
    public static void onResume() {
        if (DataReportManager.getInstance() != null) {
            DataReportManager.getInstance().onGameResume();
        }
        if(isLog){
            Log.d("drpt_data", "调用了：onResume----");
        }
    }

    public static void onPause() {
        if (DataReportManager.getInstance() != null) {
            DataReportManager.getInstance().onGamePause();
        }
        if(isLog){
            Log.d("drpt_data", "调用了：onPause----");
        }
    }

    public static void onStop(){
        if (DataReportManager.getInstance() != null) {
            DataReportManager.getInstance().onGameStop();
        }
        if(isLog){
            Log.d("drpt_data", "调用了：onPause----");
        }
    }

    public static void onGameExit(){
        if (DataReportManager.getInstance() != null) {
            DataReportManager.getInstance().onGameExit();
        }
        if(isLog){
            Log.d("drpt_data", "调用了：onGameExit----");
        }
    }

    /**
     * Lets callers log through the same isLog switch and drpt_data tag.
     */
    public static void CMLog(String msg){
        if(isLog){
            Log.d("drpt_data", msg);
        }
    }

    /**
     * Writes all ten values to the preferences file under the keys above in one editor batch.
     * unityInitData calls it, and so does init's non-empty branch.
     */
    private static void setConfig(Context context, String channel, String childChannel, String fmtVersion, String fmtInnerVersion, int nCommonID, int nInnerCommonID, int nMyID, int nInnerMyID, String rptUrl, String bbaseRptUrl){
        SharedPreferences shared = context.getSharedPreferences(SHARED_DATA_CONFIG, Context.MODE_PRIVATE);
        if (shared != null) {
            Editor editor = shared.edit();
            editor.putString(SHARED_CHANNEL, channel);
            editor.putString(SHARED_CHILDCHANNEL, childChannel);
            editor.putString(SHARED_FMTPATH, fmtVersion);

            editor.putString(SHARED_INNER_FMTPATH, fmtInnerVersion);

            editor.putInt(SHARED_NCOMMONID, nCommonID);
            editor.putInt(SHARED_INNER_NCOMMONID, nInnerCommonID);

            editor.putInt(SHARED_NMYID, nMyID);
            editor.putInt(SHARED_INNER_NMYID, nInnerMyID);

            editor.putString(SHARED_RPTURL, rptUrl);
            editor.putString(SHARED_INNER_RPTUR, bbaseRptUrl);

            applyToEditor(editor);
        }
    }

    /**
     * apply writes to disk asynchronously and exists only from GINGERBREAD on; older releases fall
     * back to the synchronous commit.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static void applyToEditor(Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * The public-values methods pass straight through to DataReportManager without touching isLog
     * or the preferences.
     */
    public static String getPublicValues(){
        return DataReportManager.getPublicValues();
    }

    public static void setExtralPublicValues(String publicValues){
        DataReportManager.setExtralPublicValues(publicValues);
    }

    /**
     * Forwards the flag to DataReportManager; getDoReport below reads it back.
     */
    public static void setDoReport(boolean report){
        DataReportManager.setDoReport(report);
    }

    /**
     * Returns the static s_doReport when no manager instance exists; otherwise the instance's own
     * flag wins.
     */
    public static boolean getDoReport(){
        boolean doReport = DataReportManager.s_doReport;
        if(null != DataReportManager.getInstance()){
            doReport = DataReportManager.getInstance().getDoReport();
        }
        return doReport;
    }

    /**
     * Starts from s_doReport and replaces it with the result of a GDPRController method found by
     * reflection.
     */
    public static boolean getGdprConsent(Context context){
        boolean gdprConsent = DataReportManager.s_doReport;

        try{
            if(isLog){
                Log.d("drpt", "gdpr getGdprConsent   default s_doReport:" + gdprConsent);
            }

            // If the class or method is not on the classpath, or it returns null (unboxing then
            // throws), the exception is caught and the s_doReport default is returned. Passing
            // null as the receiver requires checkIfGDPRAgreedPolicyUpdates to be static.
            Class<?> classType = Class.forName("com.telvevio.policy.gdpr.GDPRController");
            Method method = classType.getMethod("checkIfGDPRAgreedPolicyUpdates", Context.class);
            gdprConsent = (Boolean) method.invoke(null, context);
            if(isLog){
                Log.d("drpt", "gdpr getGdprConsent   gdprConsent:" + gdprConsent);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(isLog) {
                Log.d("drpt", "gdpr getGdprConsent fail, not found class or function");
            }
        }

        return gdprConsent;
    }


}
