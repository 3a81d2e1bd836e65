/*
 * A static Registry cache guarded by the class lock. keep parses and stores a config,
 * getShellConfig lazily rebuilds the cache from preferences, and getHost and getPById answer from
 * it. parse maps the JSON to Registry, AdConfig and Item objects, and its exceptions decide
 * whether a config is accepted. PREFS is shared with AdtAds, which keeps the app key in the same
 * file.
 */
package com.aiming.mdt.sdk.shell;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelderix.ads.AdConfig;
import com.pelderix.ads.AdLogger;
import com.pelderix.ads.AdSource;
import com.pelderix.ads.Item;
import com.pelderix.ads.Registry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the app key's config that init fetched, in memory and in the "adt_shell" preferences, so
 * that it is there again after a restart, and answers from it. Nothing answers before a config is
 * kept.
 */
public class AdConfigHelper {
    public static final String PREFS = "adt_shell";
    private static final String KEY_CONFIG = "config";
    private static Registry sShellConfig;

    public static synchronized Registry getShellConfig(Context context) {
        // The preferences are read only while the cache is empty; an unreadable stored config is
        // logged and left null, so the next call tries again.
        if (sShellConfig == null && context != null) {
            String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
            if (json != null) {
                try {
                    sShellConfig = parse(json);
                } catch (JSONException e) {
                    AdLogger.logDebugWithThrowable("kept config unreadable", e);
                }
            }
        }
        return sShellConfig;
    }

    /**
     * Parses the config and keeps it; a config that can't be read throws and leaves the kept one.
     */
    public static synchronized void keep(Context context, String json) throws JSONException {
        // Parsing comes first, so a bad config throws before the stored text or the cache change.
        Registry registry = parse(json);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_CONFIG, json).apply();
        sShellConfig = registry;
    }

    public static String getHost(Context context, AdSource source) {
        Registry registry = getShellConfig(context);
        return registry == null ? null : registry.getLabel(source);
    }

    /**
     * The placement config with this id, or the one that holds a network placement with this id.
     */
    public static synchronized AdConfig getPById(String id) {
        // Reads only the cache, unlike getShellConfig, so after a restart it returns null until
        // something has called getShellConfig.
        if (sShellConfig == null || id == null) {
            return null;
        }
        // A match on an entry's id string wins over any item-title match in the second pass.
        for (AdConfig adConfig : sShellConfig.getEntries().values()) {
            if (id.equals(adConfig.getIdStr())) {
                return adConfig;
            }
        }
        // Entries come from a HashMap, so when two entries hold the same title, which one is
        // returned isn't fixed.
        for (AdConfig adConfig : sShellConfig.getEntries().values()) {
            for (Item item : adConfig.getPlacements().values()) {
                if (id.equals(item.getTitle())) {
                    return adConfig;
                }
            }
        }
        return null;
    }

    static Registry parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        Registry registry = new Registry();
        registry.setEnabled(root.optBoolean("enabled"));
        registry.setLabels(toMap(root.optJSONObject("labels")));
        Map<AdSource, String> names = new HashMap<>();
        Map<String, String> hosts = toMap(root.optJSONObject("names"));
        for (Map.Entry<String, String> host : hosts.entrySet()) {
            // Each key of "names" must be the name of an AdSource constant; any other key makes
            // valueOf throw IllegalArgumentException, not JSONException.
            names.put(AdSource.valueOf(host.getKey()), host.getValue());
        }
        registry.setNames(names);
        Map<Integer, AdConfig> entries = new HashMap<>();
        // entries is the only required top-level field; a missing enabled reads as false, and
        // missing labels or names read as empty maps.
        JSONArray entryArray = root.getJSONArray("entries");
        for (int i = 0; i < entryArray.length(); i++) {
            JSONObject entry = entryArray.getJSONObject(i);
            AdConfig adConfig = new AdConfig();
            adConfig.setId(entry.getInt("id"));
            adConfig.setType(entry.getInt("type"));
            // adMark defaults to 1 when absent; the other optional fields default to 0 or false.
            adConfig.setAdMark(entry.optInt("adMark", 1));
            adConfig.setAdMuting(entry.optBoolean("adMuting"));
            adConfig.setWeights(entry.optInt("weights"));
            adConfig.setMaxImpr(entry.optInt("maxImpr"));
            adConfig.setImprInterval(entry.optInt("imprInterval"));
            Map<String, Item> placements = new HashMap<>();
            JSONArray itemArray = entry.optJSONArray("placements");
            for (int j = 0; itemArray != null && j < itemArray.length(); j++) {
                JSONObject itemJson = itemArray.getJSONObject(j);
                Item item = new Item();
                item.setSummary(itemJson.getString("summary"));
                item.setTitle(itemJson.getString("title"));
                item.setQuantity(itemJson.getInt("quantity"));
                // Items are keyed by summary, so a repeated summary keeps only the last item.
                placements.put(itemJson.getString("summary"), item);
            }
            adConfig.setPlacements(placements);
            // A repeated id keeps only the later entry; e.g. two entries with id 7 leave the
            // second.
            entries.put(entry.getInt("id"), adConfig);
        }
        registry.setEntries(entries);
        return registry;
    }

    private static Map<String, String> toMap(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap<>();
        // A null object gives an empty map.
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        }
        return map;
    }
}
