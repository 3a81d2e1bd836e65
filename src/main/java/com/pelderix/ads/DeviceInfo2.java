/*
 * Gathers device, display, locale, build and network details once into a shared static map of
 * string parameters, and builds three header maps that differ only in Content-Type. getInstance
 * creates the single object on its first call, and that construction is what fills params and the
 * header maps, so getParam and getBinaryHeaders only return data after getInstance has run.
 * Helpers turn screen layout, density and connection state into short numeric codes, read system
 * properties by reflection and map the CPU ABI to a short architecture name. Other helpers keep a
 * persisted random UUID and pick map keys at random in proportion to integer weights.
 */
package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo2 {
    private static DeviceInfo2 instance;
    /**
     * Static, so every caller of getParam shares one map; values can be null where a system
     * property could not be read or no architecture name matched.
     */
    private static Map<String, String> params = new HashMap<String, String>();
    /**
     * Lookup from ABI strings to architecture names; an ABI not listed here yields null from get.
     */
    private static final Map<String, String> abiNames = new HashMap<String, String>();
    private static Map<String, String> binaryHeaders;
    private static Map<String, String> jsonHeaders;
    private static Map<String, String> formHeaders;

    static {
        abiNames.put("armeabi", "arm");
        abiNames.put("armeabi-v7a", "arm");
        abiNames.put("mips", "mips");
        abiNames.put("mips64", "mips64");
        abiNames.put("x86", "x86");
        abiNames.put("x86_64", "x86_64");
        abiNames.put("arm64-v8a", "arm64");
        binaryHeaders = new HashMap();
        jsonHeaders = new HashMap();
        formHeaders = new HashMap();
    }

    private DeviceInfo2() {}

    private DeviceInfo2(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        params.put("brand", Build.BRAND);
        params.put("device", Build.DEVICE);
        params.put("model", Build.MODEL);
        params.put("product", Build.PRODUCT);
        params.put("device_manufacturer", Build.MANUFACTURER);
        params.put("device_type", getDeviceType(config.screenLayout));
        params.put("display_width", Integer.toString(metrics.widthPixels));
        params.put("display_height", Integer.toString(metrics.heightPixels));
        params.put("screen_density", getScreenDensity(metrics));
        params.put("screen_size", getScreenSize(config.screenLayout));
        params.put("sdk", Integer.toString(Build.VERSION.SDK_INT));
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("os_build", Build.ID);
        params.put("hardware_name", Build.DISPLAY);
        // Without a telephony service the carrier and operator keys are never added, so getParam
        // returns null for them.
        if (telephonyManager != null) {
            params.put("carrier", telephonyManager.getNetworkOperatorName());
            params.put("operator", telephonyManager.getSimOperatorName());
        }
        params.put("lang", Locale.getDefault().getDisplayLanguage());
        params.put("lang_code", Locale.getDefault().getLanguage());
        params.put("imei", getImei(context));
        params.put("aid", "");
        AdIdHelper.AdIdInfo info = AdIdHelper.getAdvertisingIdInfo(context);
        // The gaid key is added only when helper info is returned; otherwise it stays absent.
        if(info != null) {
            params.put("gaid", info.getId());
        }
        params.put("ro.build.display.id", getSystemProperty("ro.build.display.id"));
        params.put("os.arch", getSystemProperty("os.arch"));
        params.put("ro.product.cpu.abi", getSystemProperty("ro.product.cpu.abi"));
        params.put("ro.product.cpu.abi2", getSystemProperty("ro.product.cpu.abi2"));
        // Must come after the ro.product.cpu.abi and abi2 entries are stored, because getCpuArch
        // reads them back through getParam.
        params.put("vm_isa", getCpuArch());
        params.put("country_code", "");
        params.put("package_name", getAppPackage(context));
        params.put("carrier_info", "");
        params.put("sdk_version", "4.5.11");
        params.put("ua", buildUserAgent(context));
        params.put("con_type", getConnectionType(context));
        // Keeps the raw size bits of screenLayout, where 15 equals the size mask; a normal screen
        // gives "2", matching screen_size except that an undefined size gives "0" in both.
        params.put("size", String.valueOf(context.getResources().getConfiguration().screenLayout & 15));
        params.put("xdp", String.valueOf(metrics.xdpi));
        params.put("ydp", String.valueOf(metrics.ydpi));
        params.put("d_dpi", String.valueOf(metrics.densityDpi));
        binaryHeaders.put("User-Agent", buildUserAgent(context));
        binaryHeaders.put("Content-Type", "application/octet-stream");
        binaryHeaders.put("Connection", "close");
        jsonHeaders.put("User-Agent", buildUserAgent(context));
        jsonHeaders.put("Content-Type", "application/json");
        jsonHeaders.put("Connection", "close");
        formHeaders.put("User-Agent", buildUserAgent(context));
        formHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        formHeaders.put("Connection", "close");
        // getApplicationInfo throws when the named package is not installed, which lands in the
        // catch, so the fb key is set on every path: either the attribution id or an empty string.
        try {

                context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                String aid = getAttributionId(context.getContentResolver());
                if (!TextUtils.isEmpty(aid)) {
                    params.put("fb", aid);
                } else {
                    params.put("fb", "");
                }

        } catch (Exception e) {
            params.put("fb", "");
        }
        AdLogger.logDebug(String.format("first load params : %s", params.toString()));
    }

    /**
     * Prefers the primary ABI and falls back to the secondary one; for example "arm64-v8a" gives
     * "arm64", and if neither ABI is in abiNames the result is null.
     */
    private String getCpuArch() {
        if(!TextUtils.isEmpty(abiNames.get(getParam("ro.product.cpu.abi")))) {
            return abiNames.get(getParam("ro.product.cpu.abi"));
        } else {
            return abiNames.get(getParam("ro.product.cpu.abi2"));
        }
    }

    /**
     * Only the context passed on the first call is used; later calls return the same object and
     * ignore their argument.
     */
    public static DeviceInfo2 getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo2(context);
        }
        return instance;
    }

    /**
     * The argument is ignored and the shared static map itself is returned, so any change a caller
     * makes to it is seen by all later callers.
     */
    public Map<String, String> getBinaryHeaders(Context mContext) {
        return binaryHeaders;
    }

    private String buildUserAgent(Context context) {
        String userAgent;
        // getDefaultUserAgent exists only from API 17; on older releases, or if the call throws,
        // the JVM http.agent property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        // escape control and non-ASCII characters
        StringBuilder sb = new StringBuilder();
        int i = 0;

        for (int length = userAgent.length(); i < length; ++i) {
            char c = userAgent.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
            }
        }

        return sb.toString();
    }

    /**
     * Returns "2" for an active Wi-Fi network, "6" for an active mobile network, and "0" for a
     * null context, no connectivity service, no active network or any other network type.
     */
    public static String getConnectionType(Context context) {
        if(context == null) return "0";
        if (context.getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = null;
            if (manager != null) {
                ni = manager.getActiveNetworkInfo();
            }

            if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return "2";
            } else if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "6";
            }
        }
        return "0";
    }

    public String getParam(String key) {
        return params.get(key);
    }

    private String getAppPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * Large and extra-large screens map to "1"; all other sizes, including undefined, map to "0".
     */
    private String getDeviceType(int screenLayout) {
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "1";
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "0";
            default:
                return "0";
        }
    }

    /**
     * A density of 0 gives "1", 140 to 200 inclusive gives "2", above 200 gives "1", and below 140
     * gives "0"; for example 160 gives "2", 320 gives "1" and 120 gives "0".
     */
    private String getScreenDensity(DisplayMetrics metrics) {
        int density = metrics.densityDpi;
        if (density == 0) {
            return "1";
        } else if (density >= 140 && density <= 200) {
            return "2";
        } else {
            return (density > 200) ? "1" : "0";
        }
    }

    /**
     * Maps small, normal, large and extra-large to "1" through "4"; an undefined size gives "0".
     */
    private String getScreenSize(int screenLayout) {
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "1";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "2";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "3";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "4";
            default:
                return "0";
        }
    }

    private String getImei(Context context) {
        return "";
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (Throwable e) {
            // property not readable, keep null
        }
        return value;
    }

    /**
     * The id is generated once and stored under "uuid" in the private "UUID" preferences file, so
     * later calls return the same value until app data is cleared; apply writes it in the
     * background.
     */
    public String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UUID", Context.MODE_PRIVATE);

        String uuid = prefs.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uuid", uuid);
            editor.apply();
        }

        return uuid;
    }

    /**
     * Returns null for a null or empty map and the single key for a one-entry map without using
     * randomness; otherwise the weights must sum to a positive total, because nextInt rejects a
     * bound of zero or less.
     */
    public static <T> T pickWeighted(Map<T, Integer> items) {
        if (items != null && !items.isEmpty()) {
            if (items.size() == 1) {
                return items.keySet().iterator().next();
            } else {
                int total = 0;

                Map.Entry item;
                for (Iterator iterator = items.entrySet().iterator(); iterator.hasNext(); total += (Integer) item.getValue()) {
                    item = (Map.Entry) iterator.next();
                }

                // index falls in 0 to total-1, so each key covers a slice as wide as its weight;
                // with A=1 and B=3, index 0 picks A and 1 to 3 pick B, about 25% and 75%.
                int index = (new SecureRandom()).nextInt(total);
                total = 0;
                Iterator entries = items.entrySet().iterator();

                Map.Entry entry;
                // Walks the entries in the map's iteration order, adding weights until the running
                // sum passes index; the entry that first pushes the sum past index is returned.
                do {
                    if (!entries.hasNext()) {
                        return null;
                    }

                    entry = (Map.Entry) entries.next();
                    total += (Integer) entry.getValue();
                } while (index >= total);

                return (T) entry.getKey();
            }
        } else {
            return null;
        }
    }

    /**
     * Removes each picked key from the caller's map, so the map is empty afterwards; the result is
     * a random order in which heavier keys tend to come first, and each removal re-weights the
     * remaining draws.
     */
    public static List<Item> pickWeightedList(Map<Item, Integer> items) {
        int size = items.size();
        List<Item> key = new ArrayList(size);

        while (size > 0) {
            Item picked = pickWeighted(items);
            items.remove(picked);
            key.add(picked);
            --size;
        }

        return key;
    }

    /**
     * Queries the provider's "aid" column and returns the first row's value, or null when there is
     * no cursor, no row or any exception; the finally block closes the cursor even on those early
     * returns.
     */
    private static String getAttributionId(ContentResolver contentResolver) {
        String[] projection = new String[]{"aid"};
        Cursor c = contentResolver.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"), projection, null, null, null);
        if (c != null) {
            String attributionId;
            try {
                if (!c.moveToFirst()) {
                    return null;
                }

                attributionId = c.getString(c.getColumnIndex("aid"));
            } catch (Exception e) {
                return null;
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                        // closing failure is ignored
                    }
                }

            }

            return attributionId;
        } else {
            return null;
        }
    }
}
