/*
 * Runs the facade end to end for a Unity object named "AdReceiver". Banner, interstitial and video
 * requests are made right after initForUnity and before any idle. The test then checks the first
 * five Unity messages, a data-report row that reaches the server's /inner path through the service
 * process, and the banner container's visibility. The second test builds banners in three
 * activities sharing one placement and checks that destroying one leaves each container with its
 * own ad. The static helpers game and idle are also used by CMPAdtimingSDKInitFailsTest.
 */
package com.telvevio.ad.adtimingsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.AdsInit;
import com.telvevio.ad.adtimingsdk.ad.CMPAdtimingBanner;
import com.telvevio.base.util.ServiceProcess;
import com.telvevio.data.report.UnityDataUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.LoopbackServer;

/**
 * The facade keeps static state, so each test class holds one run of it (surefire forks a JVM per
 * class).
 */
@RunWith(RobolectricTestRunner.class)
public class CMPAdtimingSDKTest {
    private LoopbackServer server;

    /** The game's activity, with the layout's banner container, and the facade's config served. */
    static Activity game(LoopbackServer server, String appKey) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(game);
        // Given the id native_ad_container so the banner finds its slot in this activity's layout.
        container.setId(R.id.native_ad_container);
        game.setContentView(container);
        AdsInit.serve(game, server, appKey, AdsInit.placement(801, 0, "8", "mopub-banner") + ","
                + AdsInit.placement(802, 4, "1", "admob-inter") + "," + AdsInit.placement(803, 2, "6", "adcolony-video"));
        return game;
    }

    /**
     * Thirty AdsInit.idle passes, enough for init, the three loads and the shows to settle.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            AdsInit.idle();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestsMadeBeforeInitRunAfterItAndTheirEventsReachUnity() throws Exception {
        server = new LoopbackServer();
        Activity game = game(server, "facade-app");
        ServiceProcess.start();
        UnityDataUtil.init(game, "gp", "gp1", "fmt1", "fmtInner1", 11, 21, 12, 22, server.url("/game"), server.url("/inner"));
        // The three requests below are queued before any idle, so they wait until init has
        // finished.
        CMPAdtimingSDK.initForUnity(game, "facade-app", "801", "802", "803", "AdReceiver");
        CMPAdtimingSDK.requestBanner();
        CMPAdtimingSDK.requestInterstitial();
        CMPAdtimingSDK.requestVideo();
        idle();
        assertTrue(CMPAdtimingSDK.interstitialCanShow());
        CMPAdtimingSDK.interstitialShow();
        assertTrue(CMPAdtimingSDK.videoCanShow());
        CMPAdtimingSDK.videoShow();
        idle();
        // Only the first five messages are compared; any later ones are left out of the assert.
        assertEquals("[AdReceiver.CMPAdtmingInterstitialAdLoaded(), AdReceiver.CMPAdtmingVideoAdLoaded(), "
                + "AdReceiver.CMPAdtmingInterstitialClose(), AdReceiver.CMPAdtmingVideoFinish(), AdReceiver.CMPAdtmingVideoClose()]",
                new ArrayList<>(UnityPlayer.messages).subList(0, 5).toString());
        // Runs each started DataReportSerivce in the service process. After that, the server's
        // next row is the report sent to /inner.
        ServiceProcess.runStartedServices();
        assertTrue(server.nextRow().startsWith("/inner tablename=telvevio_ads&"));

        View container = game.findViewById(R.id.native_ad_container);
        // The loaded banner sits in the container, which stays GONE until bannerShow and goes back
        // to GONE on bannerHide.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, ((RelativeLayout) container).getChildCount());
        CMPAdtimingSDK.bannerShow();
        assertEquals(View.VISIBLE, container.getVisibility());
        CMPAdtimingSDK.bannerHide();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void eachBannerKeepsItsOwnAdAndOneWithoutAContainerLoadsQuietly() throws Exception {
        server = new LoopbackServer();
        Activity older = game(server, "banner-app");
        Activity newer = game(server, "banner-app");
        // Both game calls served config for "banner-app"; this call is made with a null config
        // argument.
        AdsInit.init(older, server, "banner-app", null);
        CMPAdtimingBanner first = new CMPAdtimingBanner(older, "801");
        new CMPAdtimingBanner(newer, "801");
        // This activity has no native_ad_container. The test only needs this banner to load
        // without failing the run.
        new CMPAdtimingBanner(Robolectric.buildActivity(Activity.class).setup().get(), "801");
        idle();
        // After the older banner is destroyed, both containers are still expected to hold one
        // child each.
        first.onDestroy(older);
        assertEquals(1, ((RelativeLayout) older.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((RelativeLayout) newer.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
