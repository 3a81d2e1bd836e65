/*
 * Keeps per-placement campaign lists as raw bytes in the app cache directory under the file name
 * "P-" plus the placement id. It reads them back, parses the JSON into a PlacementConfig holding
 * AdData items, and builds the list of capped campaign ids from per-day impression records in
 * shared preferences. saveCampaigns has to run before getCachedCampaign can find anything, and
 * deleteCampaigns removes the same file. Read, parse and preference errors are logged and turned
 * into null or empty results instead of being thrown.
 */
package com.pelderix.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLoader4 {

    /**
     * Receives either a loaded ad or an error message.
     */
    public interface LoadCallback {
        void onAdLoaded(AdData ad);
        void onAdFailed(String error);
    }

    /**
     * The bytes are written unparsed; FileOutputStream without append truncates the file, so each
     * save replaces the previous list for that placement. Context must be non-null, since only the
     * id and stream are checked.
     */
    void saveCampaigns(Context context, String placementId, ByteArrayOutputStream os) {
        AdLogger.logDebug("save campaigns");
        if (TextUtils.isEmpty(placementId) || os == null) {
            return;
        }
        File file = new File(context.getCacheDir(), String.format("P-%s", placementId));
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            os.writeTo(fileOutputStream);
        } catch (IOException ioe) {
            AdLogger.logDebugWithThrowable("write bytes error", ioe);
        } finally {
            // Runs on success and on IOException, so the stream is closed in both cases.
            IOUtil.close(fileOutputStream);
        }
    }

    /**
     * Uses the same "P-" file name as saveCampaigns; the log records whether File.delete returned
     * true.
     */
    public void deleteCampaigns(Context context, String placementId) {
        AdLogger.logDebug("delete campaigns");
        if (context == null || TextUtils.isEmpty(placementId)) {
            return;
        }
        File file = new File(context.getCacheDir(), String.format("P-%s", placementId));
        if (file.exists()) {
            AdLogger.logDebug(String.format("delete cache campaigns %s", file.delete()));
        }
    }

    /**
     * Reads the whole cache file as UTF-8 text and reparses it on every call; a null text or a
     * parse exception yields null, as does an empty campaign list.
     */
    AdData getCachedCampaign(Context context, String placementId) {
        AdLogger.logDebug("get cached campaigns");
        String cachedList = IOUtil.toString(new File(context.getCacheDir(), String.format("P-%s", placementId)), "UTF-8");
        if (cachedList == null) {
            return null;
        }
        PlacementConfig placementConfig;
        try {
            placementConfig = parseCampaignList(cachedList);
        } catch (Exception e) {
            AdLogger.logDebugWithThrowable("convertCampaignList error ", e);
            placementConfig = null;
        }
        if (placementConfig == null || placementConfig.getCampaigns().size() <= 0) {
            return null;
        }
        // pop takes the head of the freshly parsed list only, and the file stays unchanged, so
        // with a cached list [A, B] every call returns A until the file is rewritten or deleted.
        AdData ad = placementConfig.getCampaigns().pop();
        if (ad != null) {
            AdLogger.logDebug("cached campaign:" + ad.toString());
        }
        return ad;
    }

    /**
     * Throws if resp is not a JSON object, and getCachedCampaign catches that. A missing
     * "campaigns" array gives an empty list rather than null. Absent fields fall back to the opt*
     * defaults: empty string, 0, false, and NaN for rating.
     */
    PlacementConfig parseCampaignList(String resp) throws Exception {
        JSONObject json = new JSONObject(resp);
        PlacementConfig placementConfig = new PlacementConfig();
        LinkedList<AdData> items = new LinkedList<>();
        JSONArray arr = json.optJSONArray("campaigns");
        if (arr != null) {
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                JSONObject campaign = arr.optJSONObject(i);
                AdData item = new AdData();
                // The subtitle field holds the complete campaign JSON text, not a display string.
                item.setSubtitle(campaign.toString());
                item.setCampaignId(campaign.optString("campaign_id"));
                item.setAdId(campaign.optString("ad_id"));
                item.setApkUrl(campaign.optString("apk_url"));
                item.setTitle(campaign.optString("title"));
                item.setDescription(campaign.optString("description"));
                item.setAdUrl(campaign.optString("ad_url"));
                item.setCacheVideo(campaign.optBoolean("cache_video", false));
                item.setIconUrl(campaign.optString("icon_url"));
                item.setCid(campaign.optString("cid"));
                item.setSc(campaign.optInt("sc"));
                item.setVideoUrl(campaign.optString("video_url"));
                item.setPlayUrl(campaign.optString("play_url"));
                // The ad's package name is taken from the "app_id" key.
                item.setPackageName(campaign.optString("app_id"));
                item.setWebview(campaign.optBoolean("is_webview", false));
                item.setMainImgUrl(campaign.optString("mainimg_url"));
                item.setResourceMd5(campaign.optString("resource_md5"));
                item.setGooglePlayId(campaign.optString("google_store_id"));
                item.setRating(campaign.optDouble("rating"));
                item.setAdType(campaign.optString("ad_type"));
                item.setAction(campaign.optInt("action"));
                item.setExpireAt(campaign.optLong("expire_at"));

                // Missing or empty tracker strings are dropped, and an absent array leaves an
                // empty list, so the setters never receive null.
                ArrayList<String> impTrackers = new ArrayList<>();
                JSONArray impTrackersArray = campaign.optJSONArray("imptrackers");
                if (impTrackersArray != null) {
                    int impLength = impTrackersArray.length();
                    for (int j = 0; j < impLength; j++) {
                        String t = impTrackersArray.optString(j);
                        if (!TextUtils.isEmpty(t)) {
                            impTrackers.add(t);
                        }
                    }
                }
                item.setImpTrackers(impTrackers);

                ArrayList<String> clkTrackers = new ArrayList<>();
                JSONArray clkTrackersArray = campaign.optJSONArray("clktrackers");
                if (clkTrackersArray != null) {
                    int clkLength = clkTrackersArray.length();
                    for (int j = 0; j < clkLength; j++) {
                        String t = clkTrackersArray.optString(j);
                        if (!TextUtils.isEmpty(t)) {
                            clkTrackers.add(t);
                        }
                    }
                }
                item.setClkTrackers(clkTrackers);
                items.add(item);
            }
        }
        placementConfig.setCampaigns(items);
        // Placement-level settings come from the top-level object and default to 0 and "".
        placementConfig.setSkipSeconds(json.optInt("placement_conf_allow_skip_seconds"));
        placementConfig.setPlacementConfType(json.optString("placement_conf_type"));
        return placementConfig;
    }

    /**
     * Keys look like the current yyyyMMdd date, "_", placementId, "_", and a suffix; each value is
     * a JSON string with impr_count, last_impr in epoch milliseconds, and cid.
     */
    JSONArray collectImpressionCids(Context context, AdConfig adConfig) {
        JSONArray arr = new JSONArray();
        try {
            SharedPreferences pref = context.getSharedPreferences("c_cache", Context.MODE_PRIVATE);
            // Locale.US keeps the date digits ASCII so that key prefixes match on any device
            // locale.
            String format = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            String keyPrefix = format + "_" + adConfig.getPlacementId() + "_";
            Map<String, ?> all = pref.getAll();
            List<String> deleteKeys = new ArrayList<>();
            for (Map.Entry<String, ?> e : all.entrySet()) {
                String key = e.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // entries from other days are stale and get removed
                if (!key.startsWith(format)) {
                    deleteKeys.add(key);
                    continue;
                }
                // Today's entries for other placements are kept but not reported.
                if (!key.startsWith(keyPrefix)) {
                    continue;
                }
                // Assumes every stored value is a String of valid JSON; otherwise the exception
                // jumps to the catch block, which returns the ids gathered so far and applies none
                // of the pending deletions.
                JSONObject impression = new JSONObject((String) e.getValue());
                int imprCount = impression.optInt("impr_count");
                long lastImpr = impression.optLong("last_impr");
                // capped when the impression limit is reached or the last impression is too recent
                if (imprCount >= adConfig.getMaxImpr()
                        || System.currentTimeMillis() - lastImpr < adConfig.getImprInterval() * 1000) {
                    arr.put(impression.optLong("cid"));
                }
            }
            // Stale keys are removed in one editor after the loop, and apply writes them
            // asynchronously.
            SharedPreferences.Editor edit = pref.edit();
            for (String deleteKey : deleteKeys) {
                edit.remove(deleteKey);
            }
            edit.apply();
        } catch (Throwable ex) {
            AdLogger.logDebugWithThrowable("getCidsByPid error", ex);
        }
        return arr;
    }
}
