package com.telvevio.data.report.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvevio.data.report.DataReportManager;
import com.telvevio.data.report.UnityDataUtil;

/**
 * Runs in the service process and reports there for the other processes: extra_type 1 sets up
 * reporting with the config it carries, 2 takes the game's settings, 5 reports a row.
 */
public class DataReportSerivce extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras, so there is nothing to do.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // A missing extra_type reads as 0 and, like any type not listed, is ignored.
        switch (intent.getIntExtra("extra_type", 0)) {
            case 1:
                UnityDataUtil.init(this, intent.getStringExtra("channel"), intent.getStringExtra("childChannel"),
                        intent.getStringExtra("fmtVersion"), intent.getStringExtra("fmtInnerVersion"),
                        intent.getIntExtra("nCommonID", 0), intent.getIntExtra("nInnerCommonID", 0),
                        intent.getIntExtra("nMyID", 0), intent.getIntExtra("nInnerMyID", 0),
                        intent.getStringExtra("rptUrl"), intent.getStringExtra("baseRptUrl"));
                break;
            case 2:
                // A missing doReport counts as on. These setters run in the service process, where
                // syncToService returns at once, so nothing is sent back.
                DataReportManager.setDoReport(intent.getBooleanExtra("doReport", true));
                DataReportManager.setAppsflyerDeviceId(intent.getStringExtra("appsflyerId"));
                DataReportManager.setExtralPublicValues(intent.getStringExtra("publicValues"));
                break;
            case 5:
                if (DataReportManager.getInstance() == null) {
                    // Nothing set reporting up in this process yet: init falls back on the saved config.
                    UnityDataUtil.init(this, null, null, null, null, 0, 0, 0, 0, null, null);
                }
                // The table and data come from the intent as they are.
                UnityDataUtil.reportNeituiSdkApp(this, intent.getStringExtra("tableName"), intent.getStringExtra("data"), false);
                break;
        }
        // Not sticky: a killed service isn't restarted until the next intent starts it.
        return START_NOT_STICKY;
    }
}
