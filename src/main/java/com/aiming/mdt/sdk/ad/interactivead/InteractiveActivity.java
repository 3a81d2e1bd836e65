package com.aiming.mdt.sdk.ad.interactivead;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the interactive ad's page, the "adurl" it is started with.
 */
public class InteractiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // AdClickHandler.openWebView puts this extra when the ad asks for a web view.
        webView.loadUrl(getIntent().getStringExtra("adurl"));
    }
}
