package com.telvevio.internalpush;

import com.telvevio.base.util.RuntimeCheck;
import com.telvevio.data.report.UnityDataUtil;

/**
 * Hands the rows of the plug-in's own parts to the data reporting, with the application context
 * that RuntimeCheck keeps.
 */
public class TelvevioReportUtils {

    public static void reportData(String table, String data) {
        // Uses RuntimeCheck.mContext, which DataReportManager.initReport sets up through
        // RuntimeCheck.init.
        UnityDataUtil.reportNeituiSdkApp(RuntimeCheck.mContext, table, data, false);
    }
}
