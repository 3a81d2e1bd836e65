/*
 * Starts the SDK in two phases. A LoadExecutor thread fetches and keeps the config, then the main
 * thread initialises the AppLovin, Vungle and, for an Activity context, Unity networks with the
 * kept Registry and reports success. Any failure stops before a network is touched and reaches
 * callback.onError as a short reason string. The app key is stored beside the config in the shared
 * preferences, so getAppKey has a value only after a successful init.
 */
package com.aiming.mdt.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.IOUtil;
import com.pelderix.ads.AdLoader5;
import com.pelderix.ads.AdLogger;
import com.pelderix.ads.AdSettings;
import com.pelderix.ads.AppLovinManager;
import com.pelderix.ads.Registry;
import com.pelderix.ads.UnityAdsInitializer;
import com.pelderix.ads.VideoLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's entry point. init fetches the app key's config from the config server that the
 * manifest's ADT_CONFIG_URL meta-data names (GET <address>/<appKey>), keeps it, starts the ad
 * networks and the preloads, and answers on the main thread.
 */
public class AdtAds {
    /**
     * Meta-data key read from the application's manifest entry; its value is the config server's
     * base address.
     */
    public static final String CONFIG_URL = "ADT_CONFIG_URL";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String KEY_APP_KEY = "app_key";

    public static void init(final Context context, final String appKey, final Callback callback) {
        // Everything below runs on a LoadExecutor thread, so init returns at once and the callback
        // always arrives later through the main looper.
        LoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String error = loadConfig(context, appKey);
                if (error != null) {
                    AdLogger.logDebug("init error:" + error);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error);
                        }
                    });
                    return;
                }
                final Registry registry = AdConfigHelper.getShellConfig(context);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppLovinManager.initAppLovin(context, registry);
                        AdSettings.initVungle(context, registry);
                        // Unity is started only when the context is an Activity; with an
                        // application context it is skipped and success is still reported.
                        if (context instanceof Activity) {
                            UnityAdsInitializer.initUnityAds((Activity) context, registry);
                        }
                        callback.onSuccess();
                    }
                });
                // The preloads run on this worker thread without waiting for the posted network
                // setup, so their order against it isn't fixed.
                VideoLoader.getInstance().preloadVideos(context);
                AdLoader5.getInstance().preload(context);
            }
        });
    }

    /**
     * Fetches and keeps the config; the reason when it can't, else null.
     */
    private static String loadConfig(Context context, String appKey) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            return "empty context or app key";
        }
        HttpURLConnection connection = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String address = appInfo.metaData == null ? null : appInfo.metaData.getString(CONFIG_URL);
            if (TextUtils.isEmpty(address)) {
                return "no config address";
            }
            // The request path is the address plus the app key; e.g. address A and key k give A/k.
            connection = (HttpURLConnection) new URL(address + "/" + appKey).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "config " + connection.getResponseCode();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            IOUtil.copy(in, body);
            in.close();
            // keep throws JSONException on an unreadable body; the catch below turns that into an
            // error, and the app key is not stored.
            AdConfigHelper.keep(context, new String(body.toByteArray(), Constants.UTF_8));
            context.getSharedPreferences(AdConfigHelper.PREFS, Context.MODE_PRIVATE).edit().putString(KEY_APP_KEY, appKey).apply();
            return null;
        } catch (Exception e) {
            return "config error " + e;
        } finally {
            // Disconnects on every return path; connection is still null when the failure came
            // before it was opened.
            IOUtil.close(connection);
        }
    }

    public static String getAppKey(Context context) {
        return context.getSharedPreferences(AdConfigHelper.PREFS, Context.MODE_PRIVATE).getString(KEY_APP_KEY, null);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Called from the main thread, the runnable finishes before this returns; from any other
        // thread it runs only once the main looper reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
