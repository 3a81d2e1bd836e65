package com.telvevio.base.util;

/**
 * One app store that can open a promoted app: the app's package there and the store's own package.
 */
public class AppStoreInfo {
    private String mAppPkgInAppstore;
    private String mMarketPkg;

    /**
     * Both values are stored as given; nothing here checks them for null or empty.
     */
    public AppStoreInfo(String appPkgInAppstore, String marketPkg) {
        mAppPkgInAppstore = appPkgInAppstore;
        mMarketPkg = marketPkg;
    }

    public String getAppPkgInAppstore() {
        return mAppPkgInAppstore;
    }

    public String getMarketPkg() {
        return mMarketPkg;
    }
}
