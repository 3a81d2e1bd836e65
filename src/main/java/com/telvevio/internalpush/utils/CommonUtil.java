/*
 * Opens a promotion's target with ACTION_VIEW intents: a store page, the jump url or a default
 * url, chosen by jump type. Launch failures are printed and not passed on, so callers learn
 * nothing of them.
 */
package com.telvevio.internalpush.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.telvevio.base.util.AppStoreInfo;
import com.telvevio.internalpush.data.InfoForShow;

public class CommonUtil {
    public static final int JUMP_TYPE_STORE = 1;
    public static final int JUMP_TYPE_URL = 2;

    /**
     * Jump type 1 opens the promoted app in the first listed store that is installed, else through a
     * market uri; 2 opens the jump url; any other the default url, defaultJumpUrl when given.
     */
    public static void JumpByType(Context context, InfoForShow info, String defaultJumpUrl) {
        if (info.getJumpType() == JUMP_TYPE_STORE) {
            // Stores are tried in list order and the first installed one wins: with store A not
            // installed and store B installed, B's page for B's own package id opens.
            for (AppStoreInfo store : info.getAppStoreInfoList()) {
                if (isApplicationExsit(context, store.getMarketPkg())) {
                    open(context, "market://details?id=" + store.getAppPkgInAppstore(), store.getMarketPkg());
                    return;
                }
            }
            // No package is set, so any app that handles market uris can take it.
            open(context, "market://details?id=" + info.getPkgName(), null);
        } else if (info.getJumpType() == JUMP_TYPE_URL) {
            open(context, info.getJumpUrl(), null);
        } else {
            // For example, type 0 with defaultJumpUrl "" or null opens the entry's own default
            // url.
            open(context, TextUtils.isEmpty(defaultJumpUrl) ? info.getDefaultJumpUrl() : defaultJumpUrl, null);
        }
    }

    /**
     * An app counts as installed when the package manager knows its package; an empty name gives
     * false.
     */
    public static boolean isApplicationExsit(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, String uri, String pkgName) {
        // An empty uri does nothing.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A null package leaves the intent open to any handler.
        intent.setPackage(pkgName);
        // Needed because the context may be one that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
