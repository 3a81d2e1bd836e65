package com.telvevio.data.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 0 no network, 1 wifi, 2 mobile, 3 any other connection. 4 is never returned: it stands for
     * "not known yet" in NetWorkChangeReceiver.
     */
    public static int getNetworkState(Context context) {
        // No ConnectivityManager, no active network or one not connected all give 0.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        // Any other connected type, ethernet for instance, gives 3.
        return 3;
    }
}
