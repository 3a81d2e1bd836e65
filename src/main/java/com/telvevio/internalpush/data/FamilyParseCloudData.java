package com.telvevio.internalpush.data;

import android.content.Context;

public class FamilyParseCloudData extends ParseCloudData {
    /**
     * The red-dot priority of the game's own settings entry; the card's red dot with a higher one
     * comes first.
     */
    public static final int RED_DOT_PRIORITY_SETTING = 1;
    private static final FamilyParseCloudData mInstance = new FamilyParseCloudData();

    private FamilyParseCloudData() {
        super("section_family", 7);
    }

    public static FamilyParseCloudData getInstance(Context context) {
        mInstance.mContext = context;
        return mInstance;
    }

    /**
     * Only the entry that may show now counts, with the installed and limit checks applied; with
     * none this is false. Example: priority_red_dot 2 gives true, 1 gives false.
     */
    public boolean isRedDotPriorityHigherThanSetting() {
        Info info = getInfoCanShow(true, true);
        return info != null && info.getPriorityRedDot() > RED_DOT_PRIORITY_SETTING;
    }
}
