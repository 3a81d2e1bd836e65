/*
 * One instance serves "section_insert_screen", reported as type 6, and fills an
 * InfoForShowInsertScreen so the title and button text come through.
 */
package com.telvevio.internalpush.data;

import android.content.Context;

public class InsertScreenParseCloudData extends ParseCloudData {
    private static final InsertScreenParseCloudData mInstance = new InsertScreenParseCloudData();

    private InsertScreenParseCloudData() {
        super("section_insert_screen", 6);
    }

    public static InsertScreenParseCloudData getInstance(Context context) {
        // The given context replaces the shared one for every later call on this instance.
        mInstance.mContext = context;
        return mInstance;
    }

    public InfoForShowInsertScreen getInfoForShowNt(boolean record) {
        return getInfoForShowNt(record, new InfoForShowInsertScreen());
    }
}
