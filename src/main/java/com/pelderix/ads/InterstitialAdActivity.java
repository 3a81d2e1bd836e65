/*
 * Hosts a full-screen interstitial ad inside a host Activity through its lifecycle callbacks.
 * onCreate reads the ad's parameters from the launching Intent, looks up the listener registered
 * for the placement, and builds a WebView that fills a RelativeLayout. The page is loaded from the
 * configured host with placement, campaign and creative ids in the query, and its script calls
 * back through a bridge whose click and close notify the listener and then open the ad target or
 * finish the Activity. Static accessors let the bridge, the web view client and the close task
 * read private fields. onDestroy posts removal of the web view to the UI thread and drops the
 * Activity, bridge and listener references.
 */
package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.AdtAdMarketView;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialActivityEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.aiming.mdt.sdk.shell.AdConfigHelper;

import java.lang.ref.WeakReference;

public class InterstitialAdActivity implements IInterstitialActivityEvent {
    // Counters whose parity selects the branches below; the other side of each branch faults on purpose.
    static int guardCheck = 0;
    static int guardState = 1;
    private static int bridgeCheck = 0;
    private static int bridgeState = 1;
    /**
     * Root view set as the Activity's content; the web view is added first and the optional
     * overlay view after it, so the overlay sits on top.
     */
    RelativeLayout container;
    /**
     * Held weakly and cleared in onDestroy, so after teardown activityRefOf returns null and
     * bridge or client callbacks skip any Activity work.
     */
    WeakReference<Activity> activityRef;
    AdWebView webView;
    /**
     * Read from the "sc" extra (default 0) and only passed on when a click opens the ad target.
     */
    private int scene;
    private String placementId;
    private InterstitialAdListener listener;
    private String adUrl;
    private String playUrl;
    private String campaignId;
    private String creativeId;
    private boolean isWebViewAd = false;
    private String originalData;
    private String packageName;
    /**
     * Read from the "ad_mark" extra with default 1; only the value 1 adds the overlay view in
     * setupWebView.
     */
    private int adMark = 1;
    private JsBridge jsBridge;

    @Override
    public void onCreate(Activity activity) {
        container = new RelativeLayout(activity);
        container.removeAllViews();
        activity.setContentView(container);
        activityRef = new WeakReference<Activity>(activity);
        placementId = activity.getIntent().getStringExtra("placementId");
        // May be null when nothing is registered for this placement; every bridge callback and
        // onBackPressed checks for null before notifying.
        listener = InterstitialListenerRegistry.getInstance().getListener(placementId);
        adUrl = activity.getIntent().getStringExtra("adUrl");
        playUrl = activity.getIntent().getStringExtra("play_url");
        isWebViewAd = activity.getIntent().getBooleanExtra("iswebview", false);
        originalData = activity.getIntent().getStringExtra("ori_data");
        campaignId = activity.getIntent().getStringExtra("campaign_id");
        creativeId = activity.getIntent().getStringExtra("creative_id");
        adMark = activity.getIntent().getIntExtra("ad_mark", 1);
        packageName = activity.getIntent().getStringExtra("packageName");
        scene = activity.getIntent().getIntExtra("sc", 0);
        // Must run after every extra above is read, because the bridge, the overlay choice and the
        // page URL use placementId, originalData, adMark, campaignId and creativeId.
        setupWebView(activity);
        guardCheck = (guardState + 89) % 128;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView(final Activity activity) {
        webView = new AdWebView(activity);
        // The client gets this instance so it can reach the Activity's cache directory through
        // activityRefOf.
        webView.setWebViewClient(new InterstitialWebViewClient(this));
        container.addView(webView);
        // Layout params are only set after addView, since the RelativeLayout gives the view its
        // default params when it is added.
        webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Script in the page calls click and close on this object; each looks up fields through
        // the static accessors at call time, so after onDestroy a call finds a null listener and a
        // null Activity reference and does nothing.
        jsBridge = new JsBridge(activity, placementId, originalData) {
            @JavascriptInterface
            public void click() {
                bridgeState = (bridgeCheck + 101) % 128;
                // The listener is notified first, before the ad target is opened, so the click is
                // reported even when the Activity is already gone.
                InterstitialAdListener adListener = listenerOf(InterstitialAdActivity.this);
                if (adListener != null) {
                    int next = bridgeCheck + 11;
                    bridgeState = next % 128;
                    if (next % 2 != 0) {
                        listenerOf(InterstitialAdActivity.this).onADClick();
                    } else {
                        listenerOf(InterstitialAdActivity.this).onADClick();
                        int length = ((Object[]) null).length;
                    }
                }
                // The target is opened only while the Activity is still referenced and not yet
                // collected; it is passed as the context along with the stored placement, URL,
                // web-view flag, scene, package name and original data.
                if (activityRefOf(InterstitialAdActivity.this) != null) {
                    bridgeState = (bridgeCheck + 53) % 128;
                    Activity act = activityRefOf(InterstitialAdActivity.this).get();
                    if (act != null) {
                        bridgeState = (bridgeCheck + 23) % 128;
                        AdClickHandler.openWebView(act, placementIdOf(InterstitialAdActivity.this),
                                adUrlOf(InterstitialAdActivity.this), webViewAdOf(InterstitialAdActivity.this),
                                sceneOf(InterstitialAdActivity.this), packageNameOf(InterstitialAdActivity.this),
                                originalDataOf(InterstitialAdActivity.this));
                        bridgeState = (bridgeCheck + 15) % 128;
                    }
                }
                bridgeState = (bridgeCheck + 53) % 128;
            }

            @JavascriptInterface
            public void close() {
                bridgeState = (bridgeCheck + 77) % 128;
                // Close is reported to the listener before finishing the Activity; finishing then
                // leads to onDestroy, which tears down the web view.
                if (listenerOf(InterstitialAdActivity.this) != null) {
                    int next = bridgeCheck + 13;
                    bridgeState = next % 128;
                    if (next % 2 == 0) {
                        listenerOf(InterstitialAdActivity.this).onADClose();
                        int fault = 74 / 0;
                    } else {
                        listenerOf(InterstitialAdActivity.this).onADClose();
                    }
                }
                if (activityRefOf(InterstitialAdActivity.this) != null) {
                    int next = bridgeCheck + 69;
                    bridgeState = next % 128;
                    Activity act;
                    if (next % 2 != 0) {
                        act = activityRefOf(InterstitialAdActivity.this).get();
                    } else {
                        act = activityRefOf(InterstitialAdActivity.this).get();
                        int fault = 60 / 0;
                    }
                    // The weak reference can be cleared by the garbage collector, so a null
                    // Activity here just skips finish.
                    if (act != null) {
                        bridgeCheck = (bridgeState + 83) % 128;
                        act.finish();
                        bridgeCheck = (bridgeState + 63) % 128;
                    }
                }
                bridgeState = (bridgeCheck + 61) % 128;
            }
        };
        // Registered under the name "sdk", so page script reaches these methods as sdk.click() and
        // sdk.close().
        webView.addJavascriptInterface(jsBridge, "sdk");
        if (adMark == 1) {
            final AdtAdMarketView amv = new AdtAdMarketView(activity);
            container.addView(amv);
            // The cast holds because amv was just added to a RelativeLayout, which assigns it
            // RelativeLayout.LayoutParams; the rules pin it to the bottom-left corner.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) amv.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // Raised above the full-size web view so it stays visible over the ad.
            amv.bringToFront();
            guardCheck = (guardState + 27) % 128;
        }
        // Only pid, cid and ctid vary per ad; they come straight from the Intent extras.
        String params = new ParamBuilder()
                .add("v", "2")
                .add("plat", "1")
                .add("sdkv", "4.5.11")
                .add("mv", Integer.valueOf(127))
                .add("pid", placementId)
                .add("cid", campaignId)
                .add("ctid", creativeId)
                .build();

        // The page address is the configured host followed by "/iv?" and the built query; it is
        // logged before loading.
        String url = AdConfigHelper.getHost(activity, AdSource.sdk) + "/iv?" + params;
        AdLogger.logDebug("iv:" + url);
        webView.loadUrl(url);
        int next = guardState + 25;
        guardCheck = next % 128;
        if (next % 2 != 0) {
            ((InterstitialAdActivity) null).superHashCode();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // Teardown is posted to the UI thread and runs later; it still works after the clears
        // below because container and webView themselves are not cleared.
        AdtAds.runOnUiThread(new InterstitialCloseTask(InterstitialAdActivity.this));
        if (activityRef != null) {
            guardState = (guardCheck + 1) % 128;
            activityRef.clear();
            guardCheck = (guardState + 119) % 128;
        }
        // With the reference nulled, the web view client falls back to default loading and bridge
        // calls skip the Activity step.
        activityRef = null;
        if (jsBridge != null) {
            int next = guardCheck + 59;
            guardState = next % 128;
            if (next % 2 == 0) {
                jsBridge.onDestroy();
                int i = 8 / 0;
            } else {
                jsBridge.onDestroy();
            }
        }
        jsBridge = null;
        // Cleared so callbacks arriving after destroy no longer reach the listener.
        listener = null;
        int next = guardState + 47;
        guardCheck = next % 128;
        if (next % 2 != 0) {
            int i = 3 / 0;
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        int next = guardState + 89;
        guardCheck = next % 128;
        if (next % 2 != 0) {
            int i = 96 / 0;
        }
        if (listener != null) {
            listener.onADClose();
            guardState = (guardCheck + 31) % 128;
        }
        guardCheck = (guardState + 105) % 128;
    }

    /**
     * Static accessors from here down let the anonymous bridge and the helper classes in this
     * package read private fields of a given instance.
     */
    static String placementIdOf(InterstitialAdActivity ad) {
        int next = guardState + 45;
        guardCheck = next % 128;
        String value = ad.placementId;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    static InterstitialAdListener listenerOf(InterstitialAdActivity ad) {
        guardState = (guardCheck + 47) % 128;
        InterstitialAdListener value = ad.listener;
        int next = guardCheck + 87;
        guardState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    static WeakReference<Activity> activityRefOf(InterstitialAdActivity ad) {
        guardState = (guardCheck + 43) % 128;
        WeakReference<Activity> value = ad.activityRef;
        int next = guardCheck + 53;
        guardState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    static boolean webViewAdOf(InterstitialAdActivity ad) {
        int next = guardState + 55;
        guardCheck = next % 128;
        boolean value = ad.isWebViewAd;
        if (next % 2 != 0) {
            int i = 55 / 0;
        }
        return value;
    }

    static String adUrlOf(InterstitialAdActivity ad) {
        guardCheck = (guardState + 59) % 128;
        String value = ad.adUrl;
        int next = guardState + 81;
        guardCheck = next % 128;
        if (next % 2 != 0) {
            ((InterstitialAdActivity) null).superHashCode();
        }
        return value;
    }

    static RelativeLayout containerOf(InterstitialAdActivity ad) {
        guardCheck = (guardState + 23) % 128;
        RelativeLayout value = ad.container;
        int next = guardState + 59;
        guardCheck = next % 128;
        if (next % 2 != 0) {
            int i = 5 / 0;
        }
        return value;
    }

    static String packageNameOf(InterstitialAdActivity ad) {
        guardState = (guardCheck + 43) % 128;
        String value = ad.packageName;
        int next = guardState + 105;
        guardCheck = next % 128;
        if (next % 2 != 0) {
            int i = 71 / 0;
        }
        return value;
    }

    static int sceneOf(InterstitialAdActivity ad) {
        int next = guardState + 95;
        guardCheck = next % 128;
        int value = ad.scene;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    /**
     * Used by the close task to find the web view to detach and destroy.
     */
    static AdWebView webViewOf(InterstitialAdActivity ad) {
        guardCheck = (guardState + 33) % 128;
        AdWebView value = ad.webView;
        guardCheck = (guardState + 47) % 128;
        return value;
    }

    static String originalDataOf(InterstitialAdActivity ad) {
        int next = guardCheck + 115;
        guardState = next % 128;
        String value = ad.originalData;
        if (next % 2 == 0) {
            ((InterstitialAdActivity) null).superHashCode();
        }
        return value;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
