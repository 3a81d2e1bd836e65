/*
 * Handles the playback events of the dialog that loadAd creates. When playback starts, it pulls
 * the store package from the ad and reports an impression with the config id. It also shows the
 * overlay if the adapter's isVideo is set. When playback ends, it tells the callback the ad closed
 * and posts a DanmakuHideTask to the UI thread.
 */
package com.pelderix.ads;

import android.content.Context;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import org.json.JSONObject;

class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener {
    final AppLovinInterstitialAdapter adapter;
    final Context context;

    VideoPlaybackListener(AppLovinInterstitialAdapter adapter, Context context){
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        AdLogger.logDebug("AppLovin-onOpened");
        String pkg = AppLovinInterstitialAdapter.extractPackageName(ad);
        AtReporter.reportEvent(context,new JSONObject(),"/at/impr", pkg, "6",adapter.config.getIdStr());
        if (adapter.isVideo) {
            Danmaku.show(context,adapter.config.getIdStr(), "7", pkg);
        }
    }


    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        // Close is reported whatever the percentViewed or fullyWatched values are.
        AdLogger.logDebug("AppLovin-interstitial-onClosed");
        if (adapter.callback != null){
            adapter.callback.notifyClose();
        }
        // Hiding runs on the UI thread, and the task checks isVideo itself before hiding the
        // overlay.
        AdtAds.runOnUiThread(new DanmakuHideTask(this));
    }
}
