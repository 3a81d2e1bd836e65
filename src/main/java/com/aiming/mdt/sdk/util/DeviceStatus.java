/*
 * Static device checks: screen metrics from the context's resources, and whether a tunnel-like
 * network interface is up.
 */
package com.aiming.mdt.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceStatus {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * True when a tunnel interface (tun, ppp, pptp) is up.
     */
    public static boolean isVpnUsed() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // A prefix match: tun0 or ppp0 count when up, and an interface that is down does
                // not.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception during the scan also gives false.
        return false;
    }
}
