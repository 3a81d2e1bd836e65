/*
 * Runnable that onDestroy posts to the UI thread to detach the ad's web view from its container
 * and destroy it. It reads both through the activity's static accessors when it runs, not when it
 * is created, and it leaves things untouched if the container or the web view is null.
 */
package com.pelderix.ads;

import android.widget.RelativeLayout;

class InterstitialCloseTask implements Runnable {
    private static int guardCheck = 0;
    private static int guardState = 1;
    final InterstitialAdActivity outer;

    InterstitialCloseTask(final InterstitialAdActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        guardCheck = (guardState + 67) % 128;
        RelativeLayout layout = InterstitialAdActivity.containerOf(outer);
        // The container is null only if onCreate never ran for this instance.
        if (layout != null) {
            int next = guardCheck + 107;
            guardState = next % 128;
            if (next % 2 != 0) {
                if (InterstitialAdActivity.webViewOf(outer) == null) {
                    guardCheck = (guardState + 13) % 128;
                    return;
                }
            } else {
                InterstitialAdActivity.webViewOf(outer);
                ((InterstitialCloseTask) null).superHashCode();
            }
            int after = guardCheck + 119;
            guardState = after % 128;
            if (after % 2 == 0) {
                InterstitialAdActivity.containerOf(outer).removeView(InterstitialAdActivity.webViewOf(outer));
                InterstitialAdActivity.webViewOf(outer).destroy();
                int length = ((Object[]) null).length;
            } else {
                // The view is removed from the layout before destroy so the container no longer
                // holds a destroyed view.
                InterstitialAdActivity.containerOf(outer).removeView(InterstitialAdActivity.webViewOf(outer));
                InterstitialAdActivity.webViewOf(outer).destroy();
            }
        }
        guardCheck = (guardState + 13) % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
