/*
 * Forwards d messages to Log.d only while the static isDebug flag, which starts true, is set.
 */
package com.telvevio.ad.adtimingsdk;

import android.util.Log;

public class CMPADTAdLog {

    public static boolean isDebug = true;
    public static void setDebug(boolean debug){
        isDebug = debug;
    }

    public static void d(String tag,String msg){
        if(isDebug) {
            Log.d(tag, msg);
        }
    }
}
