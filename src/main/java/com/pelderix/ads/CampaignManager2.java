/*
 * Records ad impressions and fires their tracker pings. showAd logs the placement and ignores a
 * null ad or one already in the in-memory shown set. Otherwise it increments a per-day,
 * per-placement, per-campaign record in the "c_cache" SharedPreferences, hands one ImprRequestTask
 * per impression tracker URL to LoadExecutor, and only then marks the ad as shown. One instance
 * comes from a holder class, so every caller shares the same shown set, a plain HashSet with no
 * locking.
 */
package com.pelderix.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aiming.mdt.sdk.shell.LoadExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class CampaignManager2 {
    private static int secondaryCounter = 0;
    private static int primaryCounter = 1;
    /**
     * Set membership uses AdData's equals and hashCode, so two AdData objects that compare equal
     * count as one shown campaign.
     */
    private final Set<AdData> shownCampaigns;

    /**
     * This is the initialization-on-demand holder: instance is built when SingletonHolder is first
     * used, and JVM class initialization makes that creation happen once even when getInstance is
     * called concurrently.
     */
    private static final class SingletonHolder {
        private static final CampaignManager2 instance = new CampaignManager2();
        private static int primaryCounter = 1;
        private static int secondaryCounter;

        static {
            int state = primaryCounter;
            secondaryCounter = ((state ^ 51) + ((state & 51) << 1)) % 128;
        }

        static CampaignManager2 getHolderInstance() {
            int state = primaryCounter;
            int next = (state ^ 57) + ((state & 57) << 1);
            secondaryCounter = next % 128;
            CampaignManager2 value = instance;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            int after = secondaryCounter;
            int check = ((after | 11) << 1) - (after ^ 11);
            primaryCounter = check % 128;
            if (check % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return value;
        }
    }

    /**
     * The constructor is private, so instances come only from SingletonHolder.
     */
    private CampaignManager2() {
        this.shownCampaigns = new HashSet();
    }

    public static CampaignManager2 getInstance() {
        int state = secondaryCounter;
        primaryCounter = ((state ^ 97) + ((state & 97) << 1)) % 128;
        CampaignManager2 instance = SingletonHolder.getHolderInstance();
        int after = secondaryCounter;
        int check = (after & 121) + (after | 121);
        primaryCounter = check % 128;
        if (check % 2 == 0) {
            int quotient = 3 / 0;
        }
        return instance;
    }

    /**
     * Placement is used in the log and in the preferences key; the ad supplies the campaign id and
     * tracker URLs.
     */
    public void showAd(Context context, AdData adData, String placement) {
        int state = primaryCounter;
        secondaryCounter = ((state ^ 59) + ((state & 59) << 1)) % 128;
        AdLogger.logDebug(String.format("disp placement : %s", placement));
        // A null ad only produces the "campaign not exist" debug log; nothing is recorded or sent.
        if (adData != null) {
            // An ad already shown in this instance's lifetime is logged and skipped, so its
            // trackers fire and its count rises at most once per successful showAd.
            if (this.shownCampaigns.contains(adData)) {
                int current = primaryCounter;
                int next = (current & 63) + (current | 63);
                secondaryCounter = next % 128;
                AdLogger.logDebug("campaign has show");
                if (next % 2 != 0) {
                    int quotient = 12 / 0;
                }
                int after = primaryCounter;
                int check = ((after | 9) << 1) - (after ^ 9);
                secondaryCounter = check % 128;
                if (check % 2 == 0) {
                    return;
                }
                int quotient = 12 / 0;
                return;
            }
            // The impression is counted before any tracker is handed off. If a hand-off throws,
            // the early return skips the add below, so a later call counts again and resends the
            // URLs that were already queued.
            recordImpression(context, adData, placement);
            Iterator<String> iterator = adData.getImpTrackers().iterator();
            int beforeLoop = secondaryCounter;
            primaryCounter = ((beforeLoop & 59) + (beforeLoop | 59)) % 128;
            while (iterator.hasNext()) {
                primaryCounter = (secondaryCounter + 119) % 128;
                String url = iterator.next();
                try {
                    // Any exception caught here comes from sendImpression, that is, from handing
                    // the task to LoadExecutor. Failures of the HTTP request itself are handled
                    // inside ImprRequestTask.run.
                    sendImpression(url);
                } catch (Exception e) {
                    AdLogger.logDebugWithThrowable("dispUrls error", e);
                    return;
                }
                secondaryCounter = (primaryCounter + 3) % 128;
                primaryCounter = (secondaryCounter + 25) % 128;
            }
            // Marking happens only after the loop finishes, so an ad with an empty tracker list is
            // still recorded once and then marked shown.
            this.shownCampaigns.add(adData);
            int latest = secondaryCounter;
            int check = (latest ^ 113) + ((latest & 113) << 1);
            primaryCounter = check % 128;
            if (check % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        int current = primaryCounter;
        secondaryCounter = ((current ^ 111) + ((current & 111) << 1)) % 128;
        AdLogger.logDebug("campaign not exist in click param");
        int after = secondaryCounter;
        int check = (after & 51) + (after | 51);
        primaryCounter = check % 128;
        if (check % 2 != 0) {
            return;
        }
        int quotient = 41 / 0;
    }

    private void sendImpression(String url) {
        // Each call creates a new task bound to this manager and one URL.
        LoadExecutor.execute(new ImprRequestTask(this, url));
        int state = secondaryCounter;
        primaryCounter = ((state & 113) + (state | 113)) % 128;
    }

    /**
     * The key is the current date formatted as yyyyMMdd, then an underscore, the placement,
     * another underscore and the campaign id. SimpleDateFormat uses the device's default time
     * zone, so counts start over at each local calendar day, and Locale.US keeps the digits ASCII.
     */
    private void recordImpression(Context context, AdData adData, String placement) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("c_cache", Context.MODE_PRIVATE);
            String key = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + placement + "_" + adData.getCampaignId();
            String stored = sharedPreferences.getString(key, "");
            JSONObject record;
            // Both a missing key and an empty stored value start a fresh record.
            if (TextUtils.isEmpty(stored)) {
                record = new JSONObject();
                int state = secondaryCounter;
                primaryCounter = (((state | 17) << 1) - (state ^ 17)) % 128;
            } else {
                record = new JSONObject(stored);
                int state = secondaryCounter;
                primaryCounter = ((state ^ 69) + ((state & 69) << 1)) % 128;
            }
            record.put("cid", adData.getCampaignId());
            // optInt returns 0 when the field is absent, so a first impression stores 1; a stored
            // impr_count of 4 becomes 5.
            int imprCount = record.optInt("impr_count");
            record.put("impr_count", imprCount + 1);
            record.put("last_impr", System.currentTimeMillis());
            String json = record.toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, json);
            // apply writes to disk asynchronously, and the read-modify-write is not atomic, so two
            // concurrent calls for the same key can both store the same count.
            editor.apply();
            int state = secondaryCounter;
            primaryCounter = ((state & 23) + (state | 23)) % 128;
        } catch (Throwable th) {
            AdLogger.logDebug(th.toString());
        }
        int state = primaryCounter;
        int check = ((state | 91) << 1) - (state ^ 91);
        secondaryCounter = check % 128;
        if (check % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
