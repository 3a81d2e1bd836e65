/*
 * Starts the Vungle SDK with the app ID stored under key "4" in the registry's labels. The outcome
 * goes into the static initialized flag, which the SDK callbacks set later rather than during the
 * call.
 */
package com.pelderix.ads;

import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

public class AdSettings {

    /**
     * Stays false while initialisation is pending. It becomes true only in onSuccess and goes back
     * to false on onError or on an exception thrown synchronously by init.
     */
    public static boolean initialized;
    public static void initVungle(Context context, Registry registry) {
        try {
            AdLogger.logDebug("init Vungle");
            // Passes the application context, so the SDK receives the app-wide context whatever
            // kind of Context the caller supplies.
            Vungle.init(registry.getLabels().get("4"), context.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    initialized = true;
                    AdLogger.logDebug("vunglePub init success");
                }

                @Override
                public void onError(Throwable throwable) {
                    initialized = false;
                    AdLogger.logDebug("vunglePub init failure: ");
                }

                @Override
                public void onAutoCacheAdAvailable(String s) {

                }
            });
        }catch (Exception e){
            // Exceptions thrown directly by init end up here instead of reaching onError, so both
            // paths clear the flag.
            initialized = false;
            AdLogger.logDebugWithThrowable("Vungle seup error", e);
        }
    }

}
