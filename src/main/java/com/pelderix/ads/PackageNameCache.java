package com.pelderix.ads;

import android.content.Context;

import com.vungle.warren.Storage;
import com.vungle.warren.Vungle;
import com.vungle.warren.model.Advertisement;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cache for Vungle package names.
 */
public class PackageNameCache {
    private static Map<String, String> packageNames = new HashMap<>();

    /**
     * Looks up the ad for the placement and caches the package name from its call-to-action URL.
     *
     * @param context Application or activity context.
     * @param placementId Placement id.
     */
    public static void savePackageName(Context context, String placementId) {
        try {
            Field instanceField = Vungle.class.getDeclaredField("_instance");
            instanceField.setAccessible(true);
            // The static field is read with a null receiver.
            Vungle vungle = (Vungle) instanceField.get(null);
            Field storageField = Vungle.class.getDeclaredField("storage");
            storageField.setAccessible(true);
            Advertisement advertisement = ((Storage) storageField.get(vungle)).findValidAdvertisementForPlacement(placementId);
            // With no valid ad the URL is null, so matching throws inside parseIdFromUrl and the
            // placement is cached as "".
            String url = advertisement != null ? advertisement.getCTAURL(false) : null;
            String packageName = parseIdFromUrl(url);
            packageNames.put(placementId, packageName);
            Logger.debug("adv:" + packageName);
        } catch (Throwable throwable) {
            Logger.error("savePkgName error", throwable);
        }
    }

    /**
     * Returns the cached package name for the provided placement id.
     *
     * @param context Application or activity context.
     * @param placementId Placement id.
     * @return The cached package name or null.
     */
    public static String getPackageName(Context context, String placementId) {
        // Null for placements never saved or whose lookup threw. A save that found no id stores
        // "".
        return packageNames.get(placementId);
    }

    private static String parseIdFromUrl(String url) {
        String id = "";
        try {
            // Case-insensitive, so "ID=" also matches. For example,
            // "...details?id=com.example.app&hl=en" gives "com.example.app", and "id=&x" gives "".
            Matcher matcher = Pattern.compile("[?&]id=([^&]*)", Pattern.CASE_INSENSITIVE).matcher(url);
            if (matcher.find()) {
                id = matcher.group(1);
            }
        } catch (Exception exception) {
            Logger.error("get pkg error", exception);
        }
        return id;
    }


}
