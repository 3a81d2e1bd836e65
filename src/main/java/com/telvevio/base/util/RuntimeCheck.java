package com.telvevio.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.telvevio.base.util.ipc.IpcProvider;

/**
 * Knows the running process and the service process: the one that the manifest gives IpcProvider.
 */
public class RuntimeCheck {

    public static Context mContext;
    private static String sServiceProcessName;

    public static void init(Context context) {
        // The application context is kept, so the static field does not hold an activity.
        mContext = context.getApplicationContext();
        try {
            sServiceProcessName = mContext.getPackageManager()
                    .getProviderInfo(new ComponentName(mContext, IpcProvider.class), 0).processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False until init has run.
     */
    public static boolean IsServiceProcess() {
        return mContext != null && TextUtils.equals(getProcessName(), sServiceProcessName);
    }

    /**
     * Code that must run in the service process calls this first; elsewhere it throws.
     */
    public static void CheckServiceProcess() {
        if (!IsServiceProcess()) {
            throw new IllegalStateException("not in the service process: " + getProcessName());
        }
    }

    private static String getProcessName() {
        // From API 28 the name comes from Application. Below that it comes from the
        // running-process list by pid, and is null if not found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // mContext is null until init runs.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
