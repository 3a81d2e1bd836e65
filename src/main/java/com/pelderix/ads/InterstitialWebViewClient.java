/*
 * Serves the interstitial page's requests from files in the Activity's cache directory when a
 * matching file exists, and otherwise lets the WebView load normally. Each URL maps to two
 * candidate files named by FileNames.digestUtf8, one for the URL and one for the URL with
 * "preload" appended; the first one found is streamed back as the response. It reads the Activity
 * through activityRefOf, so once onDestroy clears that reference, every request goes through the
 * default path. Any exception while locating or opening a file is logged and also falls back to
 * the default path.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;

class InterstitialWebViewClient extends WebViewClient {
    private static int guardCheck = 0;
    private static int guardState = 1;
    final InterstitialAdActivity outer;

    InterstitialWebViewClient(final InterstitialAdActivity outer) {
        this.outer = outer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        guardCheck = (guardState + 91) % 128;
        // Loading the URL here and returning true keeps every navigation inside this same web view
        // instead of handing it to another app.
        view.loadUrl(url);
        guardCheck = (guardState + 107) % 128;
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        AdLogger.logDebug("response url:" + url);
        // The reference is null after onDestroy, so requests made during teardown skip the cache
        // lookup.
        if (InterstitialAdActivity.activityRefOf(outer) == null) {
            int next = guardCheck + 75;
            guardState = next % 128;
            WebResourceResponse ret = super.shouldInterceptRequest(view, url);
            if (next % 2 == 0) {
                ((InterstitialWebViewClient) null).superHashCode();
            }
            next = guardState + 65;
            guardCheck = next % 128;
            if (next % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return ret;
        }
        // Even with the reference present, the Activity may have been collected, so the lookup
        // needs this second null check.
        Activity activity = InterstitialAdActivity.activityRefOf(outer).get();
        if (activity == null) {
            guardState = (guardCheck + 105) % 128;
            WebResourceResponse ret2 = super.shouldInterceptRequest(view, url);
            guardState = (guardCheck + 69) % 128;
            return ret2;
        }
        WebResourceResponse cached = null;
        try {
            File file;
            // The file name depends only on the URL, so the same URL always maps to the same cache
            // file; the preload variant digests the URL with "preload" appended.
            File fileCache = new File(activity.getCacheDir(), FileNames.digestUtf8(url));
            File preloadFile = new File(activity.getCacheDir(), FileNames.digestUtf8(url + "preload"));
            // The regular cache file wins when both files exist; the preload file is used only
            // when the regular one is absent.
            if (fileCache.exists()) {
                guardState = (guardCheck + 43) % 128;
                guardCheck = (guardState + 89) % 128;
                file = fileCache;
            } else if (preloadFile.exists()) {
                int next = guardState + 1;
                guardCheck = next % 128;
                if (next % 2 != 0) {
                    ((InterstitialWebViewClient) null).superHashCode();
                }
                file = preloadFile;
            } else {
                file = null;
            }
            if (file != null) {
                int next = guardState + 97;
                guardCheck = next % 128;
                boolean exists;
                if (next % 2 != 0) {
                    exists = file.exists();
                    ((InterstitialWebViewClient) null).superHashCode();
                } else {
                    exists = file.exists();
                }
                if (exists) {
                    FileInputStream fis = new FileInputStream(file);
                    // The MIME type is guessed from the URL's extension, e.g. a URL ending in
                    // "a.png" gives "png" and then "image/png"; it is null when no extension is
                    // found or mapped.
                    String extention = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extention);
                    AdLogger.logDebug("has cached file :" + url);
                    // Encoding is passed as null, so only the MIME type describes the streamed
                    // bytes.
                    cached = new WebResourceResponse(mimeType, null, fis);
                }
            }
        } catch (Exception e) {
            // Covers failures such as a file vanishing between the exists check and opening it;
            // the request is then loaded normally.
            AdLogger.logDebugWithThrowable("webView cache error", e);
            return super.shouldInterceptRequest(view, url);
        }
        if (cached != null) {
            int next = guardCheck + 35;
            guardState = next % 128;
            if (next % 2 == 0) {
                ((InterstitialWebViewClient) null).superHashCode();
            }
            return cached;
        }
        guardState = (guardCheck + 97) % 128;
        int next = guardState + 125;
        guardCheck = next % 128;
        WebResourceResponse ret4 = super.shouldInterceptRequest(view, url);
        if (next % 2 != 0) {
            ((InterstitialWebViewClient) null).superHashCode();
        }
        return ret4;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
