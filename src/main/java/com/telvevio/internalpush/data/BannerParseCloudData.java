/*
 * One instance serves the config section "section_banner", reported as type 3, and fills its
 * entries into an InfoForShowBanner.
 */
package com.telvevio.internalpush.data;

import android.content.Context;

public class BannerParseCloudData extends ParseCloudData {
    private static final BannerParseCloudData mInstance = new BannerParseCloudData();

    private BannerParseCloudData() {
        super("section_banner", 3);
    }

    public static BannerParseCloudData getInstance(Context context) {
        // Each call replaces the context that the installed-app checks use, so the last caller's
        // context wins.
        mInstance.mContext = context;
        return mInstance;
    }

    public InfoForShowBanner getInfoForShowNt(boolean record) {
        return getInfoForShowNt(record, new InfoForShowBanner());
    }
}
