/*
 * Turns connectivity broadcasts into listener callbacks. It reads the current network state
 * through NetUtil, compares it with a cached static value and notifies the registered listeners
 * only when the value differs. The listener list and the cached value are static, so every
 * instance shares them. initNetType seeds the cache, so a later broadcast that reports the same
 * state fires nothing.
 */
package com.telvevio.data.report.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvevio.data.report.NetUtil;

import java.util.ArrayList;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectionChangedReceiver";
    private int registType;

    public static final int REGIST_TYPE_APP = 0;
    public static final int REGIST_TYPE_PC_CONN = 1;

    public NetWorkChangeReceiver() {
        super();
        registType = REGIST_TYPE_APP;
    }

    /**
     * An unrecognised value leaves registType at the int default 0, which equals REGIST_TYPE_APP.
     */
    public NetWorkChangeReceiver(int registType) {
        super();
        if (registType == REGIST_TYPE_APP || REGIST_TYPE_PC_CONN == registType) {
            this.registType = registType;
        }
    }

    public static interface NetworkListener {
        public void NetworkChangeNotify(int newNetType);
    }

    /**
     * Duplicates are rejected by equals-based contains, so one listener is notified once per
     * change.
     */
    private static ArrayList<NetworkListener> networkListeners = new ArrayList<NetworkListener>();

    public static void registerNetworkListener(NetworkListener networkListener) {
        if (!networkListeners.contains(networkListener)) {
            networkListeners.add(networkListener);
        }
    }

    public static void unregisterNetworkListener(NetworkListener networkListener) {
        if (networkListeners.contains(networkListener)) {
            networkListeners.remove(networkListener);
        }
    }

    /**
     * Holds 4 until initNetType or a differing broadcast replaces it.
     */
    public static int APP_NETTYPE = 4;
    private static int SERVICE_NETTYPE = 4;

    public static void initNetType(Context context) {
        int connectionStatus = NetUtil.getNetworkState(context.getApplicationContext());
        if (connectionStatus != APP_NETTYPE) {
            APP_NETTYPE = connectionStatus;
        }

    }

    private static void notifyNetWrokChange(int netType) {
        // For example, with a cached 4 and a new state of 1, the cache becomes 1 and listeners
        // receive 1; a second broadcast reporting 1 does nothing.
        if (netType != APP_NETTYPE) {
            APP_NETTYPE = netType;
            // A copy is walked, so a listener may unregister itself, and one that throws doesn't
            // keep the change from the others.
            for (NetworkListener listener : new ArrayList<>(networkListeners)) {
                try {
                    listener.NetworkChangeNotify(netType);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int connectionStatus = NetUtil.getNetworkState(context);
            // A REGIST_TYPE_PC_CONN instance still queries the state but neither updates the cache
            // nor notifies anyone.
            if (registType == REGIST_TYPE_APP) {
                notifyNetWrokChange(connectionStatus);
            }
        } catch (Exception e) {
        }
    }

}
