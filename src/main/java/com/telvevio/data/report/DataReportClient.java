package com.telvevio.data.report;

import android.text.TextUtils;

/**
 * One row for a table, under the format version and ids of the game or of the inner reporting.
 */
public class DataReportClient {
    private final String mFmtVersion;
    private final int mCommonID;
    private final int mMyID;
    private String mTableName;
    private final StringBuilder mInfo = new StringBuilder();

    DataReportClient(String fmtVersion, int nCommonID, int nMyID) {
        mFmtVersion = fmtVersion;
        mCommonID = nCommonID;
        mMyID = nMyID;
    }

    public void SetTable(String tableName) {
        mTableName = tableName;
    }

    /**
     * Takes "k=v&k2=v2", with or without a leading "&".
     */
    public void AddInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // Keeps exactly one '&' before each piece, e.g. "a=1" then "&b=2" give "&a=1&b=2".
        if (!info.startsWith("&")) {
            mInfo.append('&');
        }
        mInfo.append(info);
    }

    String getData() {
        // The fixed fields come first, and mInfo, when not empty, starts with '&'. A table name
        // that was never set prints as "null".
        return "tablename=" + mTableName + "&fmt=" + mFmtVersion + "&commonid=" + mCommonID + "&myid=" + mMyID + mInfo;
    }
}
