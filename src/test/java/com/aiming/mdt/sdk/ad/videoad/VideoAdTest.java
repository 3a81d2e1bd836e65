/*
 * Drives the shared VideoAd instance against placements served by a LoopbackServer and logs each
 * listener callback into events. onAdFinish also records whether Danmaku.isShown() is true at that
 * moment. setUp serves 503 with adMuting set, 506 and 507 with one item each, 509 with null
 * summary and title, and 510 with an empty-title item before a second item. Tests load, pump idle,
 * check isReady, show, and compare the log with one exact string. tearDown destroys the instance
 * for the game before stopping the server, because every test uses the same instance.
 */
package com.aiming.mdt.sdk.ad.videoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdsInit;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    private LoopbackServer server;
    private Activity game;
    private final List<String> events = new ArrayList<>();
    /**
     * VideoAd.getInstance() hands every test the same object, so each setUp's setListener replaces
     * the listener from the test before.
     */
    private final VideoAd video = VideoAd.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AdsInit.init(game, server, "video-app", "{\"id\":503,\"type\":2,\"adMuting\":true,\"placements\":[{\"summary\":\"3\",\"title\":\"unity-video\",\"quantity\":10}]},"
                + AdsInit.placement(506, 2, "6", "adcolony-video") + "," + AdsInit.placement(507, 2, "7", "applovin-video") + ","
                + AdsInit.placement(509, 2, null, null) + ","
                + "{\"id\":510,\"type\":2,\"placements\":[{\"summary\":\"4\",\"title\":\"\",\"quantity\":1000000},"
                + "{\"summary\":\"4\",\"title\":\"vungle-video\",\"quantity\":1}]}");
        video.setListener(new VideoAdListener() {
            @Override
            public void onADReady(String placementId) {
                events.add("ready " + placementId);
            }

            @Override
            public void onADFail(String error) {
                events.add("fail " + error);
            }

            @Override
            public void onADClick(String placementId) {
                events.add("click " + placementId);
            }

            @Override
            public void onAdFinish(String placementId, boolean fullyWatched) {
                // Finish lines read "finish id fullyWatched", with " over danmaku" appended when
                // Danmaku.isShown() is true during the callback.
                events.add("finish " + placementId + " " + fullyWatched + (Danmaku.isShown() ? " over danmaku" : ""));
            }
        });
    }

    @After
    public void tearDown() {
        video.destroy(game);
        server.stop();
    }

    /**
     * Ten AdsInit.idle passes, so load and show callbacks have settled before the asserts run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            AdsInit.idle();
        }
    }

    @Test
    public void aRewardedVideoLoadsAndIsWatchedThroughUnderTheOverlay() throws Exception {
        video.loadAd(game, "503");
        idle();
        // isReady must already be true after the idle passes; show is called only after that.
        assertTrue(video.isReady("503"));
        video.show(game, "503");
        idle();
        assertEquals("[ready 503, finish 503 true over danmaku]", events.toString());
        // The finish line was heard over danmaku, but the overlay is gone once the run settles.
        assertFalse(Danmaku.isShown());
    }

    @Test
    public void aVideoClickedAndClosedEarlyFinishesNotFullyWatched() throws Exception {
        video.loadAd(game, "503");
        idle();
        // Calls UnityAds.listener directly, using the item title "unity-video" rather than the
        // placement id. This plays a start, a click and a SKIPPED finish without going through
        // show.
        UnityAds.listener.onUnityAdsStart("unity-video");
        UnityAds.listener.onUnityAdsClick("unity-video");
        UnityAds.listener.onUnityAdsFinish("unity-video", UnityAds.FinishState.SKIPPED);
        idle();
        // SKIPPED maps to fullyWatched false, and the click is reported under placement 503, not
        // the item title.
        assertEquals("[ready 503, click 503, finish 503 false over danmaku]", events.toString());
        assertFalse(Danmaku.isShown());
    }

    @Test
    public void readinessIsPerPlacementAndAShowBeforeReadyFails() throws Exception {
        // Nothing is loaded yet, so this show yields the first logged event, "fail 2009".
        video.show(game, "507");
        // two loads in a row: the first load's late failures do not count against the second
        video.loadAd(game, "506");
        video.loadAd(game, "506");
        idle();
        assertTrue(video.isReady("506"));
        assertFalse(video.isReady("507"));
        // 510 becomes ready even though its first item has an empty title.
        video.loadAd(game, "510");
        idle();
        assertTrue(video.isReady("510"));
        video.loadAd(game, "507");
        idle();
        // Shows 507 after it has loaded. Its finish line, unlike 503's, carries no " over danmaku"
        // suffix.
        video.show(game, "507");
        idle();
        // 509 has only the own ads, and no campaign is served: the listener hears the failure once
        video.loadAd(game, "509");
        idle();
        // Read in order: the early show fails, the doubled 506 load gives one ready, then 510 and
        // 507 become ready, 507 finishes watched, and 509 ends in a single fail 2001.
        assertEquals("[fail 2009, ready 506, ready 510, ready 507, finish 507 true, fail 2001]", events.toString());
    }
}
