/*
 * Tells whether the package in FACEBOOK_PACKAGE is installed by asking PackageManager for it.
 */
package com.aiming.mdt.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckApkExist {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public static boolean checkFacebookExist(Context context) {
        try {
            // Flags 0 fetch no extra info; only whether NameNotFoundException is thrown matters.
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
