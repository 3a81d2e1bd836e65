/*
 * Asks the Unity Ads web view for a placement's current campaign by evaluating a JavaScript
 * expression, and hands the script's result string to the caller's ValueCallback. Below KitKat
 * nothing is evaluated and the callback is never invoked.
 */
package com.pelderix.ads;

import android.os.Build;
import android.webkit.ValueCallback;

import com.unity3d.ads.webview.WebViewApp;

public class CampaignBridge {
    private static int scratch = 0;
    private static int phase = 1;

    public static void fetchCampaign(String placement, ValueCallback<String> callback) {
        scratch = (phase + 51) % 128;
        // WebView.evaluateJavascript is only available from API level 19 (KitKat).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Keep the placement inside its single-quoted JavaScript string literal.
            String escaped = String.valueOf(placement).replace("\\", "\\\\").replace("'", "\\'");
            String script = "javascript:window.webview._adsConfig.getPlacement('" + escaped + "').getCurrentCampaign();";
            WebViewApp.getCurrentApp().getWebView().evaluateJavascript(script, callback);
            scratch = (phase + 20 - 1) % 128;
        }
        phase = (scratch + 44 - 1) % 128;
    }
}
