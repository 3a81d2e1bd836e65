/*
 * Tests interstitials across several networks against a config served on loopback. Each test
 * loads, idles and shows, and the events reach one shared list in order. It covers the waterfall
 * past a failing network and a network that never answers, readiness across repeated rounds, two
 * back-to-back loads, and clicks for three networks.
 */
package com.aiming.mdt.sdk.ad.interstitialAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aiming.mdt.sdk.AdsInit;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.mopub.mobileads.MoPubInterstitial;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private LoopbackServer server;
    private Activity game;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // 401 admob, 407 applovin, 412 vungle and 408 mopub each have one network; 409 uses the
        // SDK's own ads. 410 lists applovin with an empty title and weight 1000000 before vungle,
        // and 411 lists unity with an empty title before "admob-inter-2".
        AdsInit.init(game, server, "inter-app", AdsInit.placement(401, 4, "1", "admob-inter") + ","
                + AdsInit.placement(407, 4, "7", "applovin-inter") + "," + AdsInit.placement(412, 4, "4", "vungle-inter") + ","
                + AdsInit.placement(408, 4, "8", "mopub-inter") + "," + AdsInit.placement(409, 4, null, null) + ","
                + "{\"id\":410,\"type\":4,\"placements\":[{\"summary\":\"7\",\"title\":\"\",\"quantity\":1000000},"
                + "{\"summary\":\"4\",\"title\":\"vungle-inter\",\"quantity\":1}]},"
                + "{\"id\":411,\"type\":4,\"placements\":[{\"summary\":\"3\",\"title\":\"\",\"quantity\":1000000},"
                + "{\"summary\":\"1\",\"title\":\"admob-inter-2\",\"quantity\":1}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InterstitialAd create(String placementId) {
        InterstitialAd ad = new InterstitialAd(game, placementId);
        ad.setListener(new InterstitialAdListener() {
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

            @Override
            public void onADClose() {
                events.add("close");
            }
        });
        return ad;
    }

    private static void idle() throws InterruptedException {
        // Ten idles, about 100 ms of sleeps plus main looper runs, per step.
        for (int i = 0; i < 10; i++) {
            AdsInit.idle();
        }
    }

    @Test
    public void anInterstitialLoadsShowsAndCloses() throws Exception {
        InterstitialAd ad = create("401");
        ad.loadAd(game);
        idle();
        assertTrue(ad.isReady());
        ad.show(game);
        idle();
        // Showing leads to a close with no click between.
        assertEquals("[ready, close]", events.toString());
    }

    @Test
    public void theWaterfallMovesOnPastAFailingNetworkAndOnlyTheOwnAdsFailWithTheirError() throws Exception {
        // 410's first network has an empty title and fails, so the waterfall moves on to vungle
        // and the ad becomes ready.
        InterstitialAd ad = create("410");
        ad.loadAd(game);
        idle();
        assertTrue(ad.isReady());
        // Own ads for 409 fail with 2001, the one failure in the list.
        create("409").loadAd(game);
        idle();
        assertEquals("[ready, fail 2001]", events.toString());
    }

    @Test
    public void isReadyIsFalseBeforeALoadAndAfterTheShowClosesOnEveryRound() throws Exception {
        InterstitialAd ad = create("408");
        for (int round = 0; round < 3; round++) {
            // Readiness is false before each load, so a shown and closed ad must be loaded again.
            assertFalse(ad.isReady());
            ad.loadAd(game);
            idle();
            assertTrue(ad.isReady());
            ad.show(game);
            idle();
        }
        assertFalse(ad.isReady());
        assertEquals("[ready, close, ready, close, ready, close]", events.toString());
    }

    @Test
    public void twoLoadsInARowGiveOneReadyFromTheLatestLoad() throws Exception {
        InterstitialAd ad = create("401");
        ad.loadAd(game);
        // Two loads in a row give one ready, not two.
        ad.loadAd(game);
        idle();
        assertTrue(ad.isReady());
        assertEquals("[ready]", events.toString());
    }

    @Test
    public void aNetworkThatNeverAnswersIsTimedOutAndTheNextServes() throws Exception {
        InterstitialAd ad = create("411");
        ad.loadAd(game);
        idle();
        // The unity network with an empty title never answers, so no event arrives in the first
        // 100 ms.
        assertEquals("[]", events.toString());
        // Moving the main looper 30 seconds ahead fires the wait limit, and the waterfall moves on
        // to "admob-inter-2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idle();
        assertTrue(ad.isReady());
        assertEquals("[ready]", events.toString());
    }

    private void loadAndShow(String placementId) throws InterruptedException {
        InterstitialAd ad = create(placementId);
        ad.loadAd(game);
        idle();
        ad.show(game);
    }

    @Test
    public void aPersonsClickOnAShownInterstitialReachesTheListenerForEachNetwork() throws Exception {
        loadAndShow("408");
        // MoPubInterstitial.shown holds the interstitial just shown; calling its listener acts out
        // a person's click.
        MoPubInterstitial.shown.listener.onInterstitialClicked(MoPubInterstitial.shown);
        idle();
        loadAndShow("407");
        // The AppLovin dialog that was shown exposes its click listener, called here directly.
        AppLovinInterstitialAdDialog.shown.clickListener.adClicked(null);
        idle();
        loadAndShow("412");
        // Ending the Vungle ad with both flags true gives a click and then a close.
        Vungle.playCallback.onAdEnd("vungle-inter", true, true);
        // Each of the three networks gives ready, click and close, in that order.
        assertEquals("[ready, click, close, ready, click, close, ready, click, close]", events.toString());
    }
}
