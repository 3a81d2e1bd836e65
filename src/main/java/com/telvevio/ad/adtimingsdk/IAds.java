/*
 * Declares an ad unit's contract: attach an IAdListener, request an ad, check readiness and show
 * it, plus hooks for Activity lifecycle, back-press and activity-result events.
 */
package com.telvevio.ad.adtimingsdk;

import android.app.Activity;
import android.content.Intent;

public interface IAds {
    void setListener(IAdListener listener);
    void requestAd();
    boolean isCanShow();
    void show();
    boolean onBackPressed();
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onResume(Activity activity);
    void onPaused(Activity activity);
    void onDestroy(Activity activity);
    boolean activityResult(int requestCode, int resultCode, Intent intent);
}
