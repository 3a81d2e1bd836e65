package com.pelderix.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view an own ad's page runs in, with JavaScript on.
 */
public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
        // Set in the constructor, so JavaScript is on before any page can load.
        getSettings().setJavaScriptEnabled(true);
    }
}
