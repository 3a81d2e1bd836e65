/*
 * Stand-in for Unity Ads' web app: the WebView that the SDK runs its ads in, there once
 * UnityAds.initialize has set it up.
 */
package com.unity3d.ads.webview;

import android.content.Context;
import android.webkit.WebView;

public class WebViewApp {
    private static WebViewApp sCurrentApp;
    private final WebView mWebView;

    private WebViewApp(Context context) {
        mWebView = new WebView(context);
    }

    public static void create(Context context) {
        if (sCurrentApp == null) {
            sCurrentApp = new WebViewApp(context);
        }
    }

    public static WebViewApp getCurrentApp() {
        return sCurrentApp;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
