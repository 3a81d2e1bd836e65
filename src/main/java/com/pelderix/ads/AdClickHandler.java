package com.pelderix.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.aiming.mdt.sdk.ad.interactivead.InteractiveActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Impressions, clicks and ad events of the SDK's own ads: an impression is recorded for the
 * campaign, a click is reported, and openWebView opens the ad's landing page, in
 * InteractiveActivity when the ad asks for a web view, else in the browser or store.
 */
public class AdClickHandler {

    /**
     * A click counts when it belongs to a configured placement.
     */
    public static boolean isValid(AdConfig adConfig, int clickType) {
        return adConfig != null;
    }

    public static void trackImpression(Context context, String placementId, AdData ad) {
        CampaignManager2.getInstance().showAd(context, ad, placementId);
    }

    public static void handleClick(Context context, String placementId, AdData ad) {
        AdManager.getInstance().onAdClick(context, "0", placementId, true, ad);
    }

    public static void openWebView(Context context, String placementId, String url, boolean webview, int sc,
                                   String packageName, String originalData) {
        // An empty url is only logged, and nothing opens.
        if (TextUtils.isEmpty(url)) {
            AdLogger.logDebug("empty click url " + placementId);
            return;
        }
        // Without webview, the url goes to whatever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (webview) {
            // The web view path replaces the view intent, so InteractiveActivity gets the url only
            // through the "adurl" extra.
            intent = new Intent();
            intent.setComponent(new ComponentName(context, InteractiveActivity.class));
            intent.putExtra("adurl", url);
        }
        // The context may be an application context, which can start an activity only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can open the url, the failure is logged, not thrown.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AdLogger.logDebugWithThrowable("open click url error", e);
        }
    }

    /**
     * Sends one ad event of an ad unit (its type, code, message, status, time since load start and
     * place in the waterfall) to the tracking host.
     */
    public static void uploadClick(Context context, String adType, String type, int errcode, String errmsg, int status,
                                   long elapsed, int adIndex, String unitId) {
        // "elapsed" and "index" are sent as given: the time since load start and the place in the
        // waterfall.
        JSONObject body = new JSONObject();
        try {
            body.put("event", type);
            body.put("code", errcode);
            body.put("msg", errmsg);
            body.put("status", status);
            body.put("elapsed", elapsed);
            body.put("index", adIndex);
            body.put("unit", unitId);
        } catch (JSONException e) {
            AdLogger.logDebug("event body error");
        }
        // errmsg goes in the body and is also handed to reportEvent separately.
        AtReporter.reportEvent(context, body, "/at/ev", "", adType, errmsg);
    }
}
