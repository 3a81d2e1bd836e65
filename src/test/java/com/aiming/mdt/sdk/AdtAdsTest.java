/*
 * Tests SDK init against a config served on loopback. A successful init applies the config's
 * placements, network hosts and app key. A missing config fails with its HTTP status and keeps the
 * previous config, and the next successful init replaces it.
 */
package com.aiming.mdt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.pelderix.ads.AdSettings;
import com.pelderix.ads.AdSource;
import com.pelderix.ads.AdTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class AdtAdsTest {
    private LoopbackServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // A fresh server and activity for each test; the server is stopped afterwards.
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String pick(String placementId) {
        // With one network in a placement the weighted pick always yields that network's placement
        // title.
        return AdTracker.pickPlacementByWeight(game, AdTracker.getPlacement(game, placementId)).getTitle();
    }

    @Test
    public void initLoadsTheAppKeysConfigAndStartsTheNetworks() throws Exception {
        assertEquals("success", AdsInit.init(game, server, "app1",
                AdsInit.placement(101, 4, "1", "admob-1") + "," + AdsInit.placement(102, 2, "3", "unity-1")));
        // Runs main looper tasks due within the next second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The network placement "unity-1" maps back to SDK placement 102.
        assertEquals("102", AdConfigHelper.getPById("unity-1").getIdStr());
        assertEquals("admob-1", pick("101"));
        // The sdk host is the "/sdk" url from the served config's names.
        assertEquals(server.url("/sdk"), AdConfigHelper.getHost(game, AdSource.sdk));
        assertEquals("app1", AdtAds.getAppKey(game));
        assertTrue(AdSettings.initialized);
    }

    @Test
    public void aMissingConfigFailsAndKeepsTheLastOneWhileANewConfigReplacesIt() throws Exception {
        assertEquals("success", AdsInit.init(game, server, "app1", AdsInit.placement(101, 4, "1", "admob-1")));

        // null entries serve nothing at /config/missing, so init ends in "error config 404".
        assertEquals("error config 404", AdsInit.init(game, server, "missing", null));
        // The failed init keeps placement 101's earlier network and the earlier app key.
        assertEquals("admob-1", pick("101"));
        assertEquals("app1", AdtAds.getAppKey(game));

        assertEquals("success", AdsInit.init(game, server, "app2", AdsInit.placement(101, 4, "8", "mopub-2")));
        assertEquals("mopub-2", pick("101"));
        // After app2's config, app1's network placement is gone, not merged.
        assertNull(AdConfigHelper.getPById("admob-1"));
    }
}
