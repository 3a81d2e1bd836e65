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
import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class AdtAdsTest {
    private LoopbackServer server;
    private Activity game;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString(AdtAds.CONFIG_URL, server.url("/config"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String appKey, String firstNetwork, String firstTitle) {
        server.files.put("/config/" + appKey, ("{\"names\":{\"sdk\":\"" + server.url("/sdk") + "\"},"
                + "\"labels\":{\"3\":\"game-1\",\"4\":\"vungle-1\",\"7\":\"lovin-1\"},"
                + "\"entries\":[{\"id\":101,\"type\":4,\"placements\":[{\"summary\":\"" + firstNetwork + "\",\"title\":\"" + firstTitle + "\",\"quantity\":10}]},"
                + "{\"id\":102,\"type\":2,\"placements\":[{\"summary\":\"3\",\"title\":\"unity-" + appKey + "\",\"quantity\":5}]}]}").getBytes());
    }

    private String init(String appKey) throws InterruptedException {
        results.clear();
        AdtAds.init(game, appKey, new Callback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(String error) {
                results.add("error " + error);
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.toString();
    }

    @Test
    public void initLoadsTheAppKeysConfigAndStartsTheNetworks() throws Exception {
        serve("app1", "1", "admob-1");
        assertEquals("[success]", init("app1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("102", AdConfigHelper.getPById("unity-app1").getIdStr());
        assertEquals("admob-1", AdTracker.pickPlacementByWeight(game, AdTracker.getPlacement(game, "101")).getTitle());
        assertEquals(server.url("/sdk"), AdConfigHelper.getHost(game, AdSource.sdk));
        assertEquals("app1", AdtAds.getAppKey(game));
        assertTrue(AdSettings.initialized);
    }

    @Test
    public void aMissingConfigFailsAndKeepsTheLastOneWhileANewConfigReplacesIt() throws Exception {
        serve("app1", "1", "admob-1");
        serve("app2", "8", "mopub-2");
        assertEquals("[success]", init("app1"));

        assertEquals("[error config 404]", init("missing"));
        assertEquals("admob-1", AdTracker.pickPlacementByWeight(game, AdTracker.getPlacement(game, "101")).getTitle());
        assertEquals("app1", AdtAds.getAppKey(game));

        assertEquals("[success]", init("app2"));
        assertEquals("mopub-2", AdTracker.pickPlacementByWeight(game, AdTracker.getPlacement(game, "101")).getTitle());
        assertNull(AdConfigHelper.getPById("unity-app1"));
    }
}
