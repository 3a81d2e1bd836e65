/*
 * Tests banner loading for placements filled by three networks, against a config served on
 * loopback. Each load builds a new BannerAd, records its events in one shared list and idles so
 * the load can finish. The tests check the view each network builds, the count of ready events,
 * and that failures and clicks reach the listener in order.
 */
package com.aiming.mdt.sdk.ad.bannerad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.aiming.mdt.sdk.AdsInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private LoopbackServer server;
    private Activity game;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Installs the Facebook app package on the Robolectric device before init.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(game.getPackageManager()).installPackage(facebook);
        // Three banner placements of type 0: 301 on network "1" with "admob-banner", 302 on "2"
        // with "facebook-banner", 303 on "8" with "mopub-banner".
        AdsInit.init(game, server, "banner-app", AdsInit.placement(301, 0, "1", "admob-banner") + ","
                + AdsInit.placement(302, 0, "2", "facebook-banner") + "," + AdsInit.placement(303, 0, "8", "mopub-banner"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BannerAd load(String placementId) throws InterruptedException {
        BannerAd banner = new BannerAd(game, placementId);
        banner.setListener(new BannerAdListener() {
            @Override
            public void onADReady() {
                events.add("ready");
            }

            @Override
            public void onADFail(String error) {
                events.add("fail " + error);
            }

            @Override
            public void onADClick() {
                events.add("click");
            }
        });
        banner.loadAd(game);
        // Five idles, each a 10 ms sleep plus running the main looper, give the load time to
        // finish.
        for (int i = 0; i < 5; i++) {
            AdsInit.idle();
        }
        return banner;
    }

    @Test
    public void aConfiguredPlacementLoadsIntoTheBanner() throws Exception {
        BannerAd banner = load("303");
        assertEquals("[ready]", events.toString());
        // The banner holds one child: the network's ad view.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void theNetworkThatThePlacementNamesIsBuiltEveryTime() throws Exception {
        for (int round = 0; round < 3; round++) {
            // Each load builds a fresh view of the network the placement names; three rounds of
            // three loads give nine ready events.
            assertEquals("com.google.android.gms.ads.AdView", load("301").getChildAt(0).getClass().getName());
            assertEquals("com.facebook.ads.AdView", load("302").getChildAt(0).getClass().getName());
            assertEquals("com.mopub.mobileads.MoPubView", load("303").getChildAt(0).getClass().getName());
        }
        assertEquals(9, Collections.frequency(events, "ready"));
    }

    @Test
    public void anUnknownPlacementFailsAndAClickOnALoadedBannerIsHeard() throws Exception {
        // Unknown placement 999 fails with 2003 and no view, before the second load starts.
        load("999");
        // Clicking the loaded ad view reaches the listener as "click".
        load("301").getChildAt(0).performClick();
        assertEquals("[fail 2003, ready, click]", events.toString());
    }
}
