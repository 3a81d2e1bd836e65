/*
 * Serves ten one-item placements, six of type 4 and four of type 2. It then records the class of
 * the first adapter AdFactory builds for each one, over three rounds. Type-4 ids go through
 * createAdItems with the config from AdConfigHelper.getPById, and type-2 ids go through
 * createBidsForPid with the VideoAdController singleton. The expected string repeats the same ten
 * class names three times, so repeated calls must build the same classes in id order.
 */
package com.pelderix.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.aiming.mdt.sdk.AdsInit;
import com.aiming.mdt.sdk.shell.AdConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

/**
 * The network that a placement's item names is the adapter built, every time.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {
    private LoopbackServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // The shadow PackageManager reports this package as installed for the rest of the test.
        shadowOf(game.getPackageManager()).installPackage(facebook);
        AdsInit.init(game, server, "factory-app", AdsInit.placement(401, 4, "1", "a") + "," + AdsInit.placement(402, 4, "2", "b") + ","
                + AdsInit.placement(403, 4, "3", "c") + "," + AdsInit.placement(404, 4, "4", "d") + ","
                + AdsInit.placement(407, 4, "7", "e") + "," + AdsInit.placement(408, 4, "8", "f") + ","
                + AdsInit.placement(502, 2, "3", "g") + "," + AdsInit.placement(503, 2, "4", "h") + ","
                + AdsInit.placement(506, 2, "6", "i") + "," + AdsInit.placement(507, 2, "7", "j"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Names the first adapter's class only. An empty list throws IndexOutOfBoundsException and
     * fails the test.
     */
    private static String first(List<?> adapters) {
        return adapters.get(0).getClass().getSimpleName();
    }

    @Test
    public void eachNetworkGetsItsOwnAdapter() {
        List<String> built = new ArrayList<>();
        // Three identical rounds, so an adapter that comes out differently on a later call changes
        // the joined string.
        for (int round = 0; round < 3; round++) {
            for (String id : new String[]{"401", "402", "403", "404", "407", "408"}) {
                built.add(first(AdFactory.getInstance().createAdItems(game, AdConfigHelper.getPById(id), null)));
            }
            for (String id : new String[]{"502", "503", "506", "507"}) {
                built.add(first(AdFactory.getInstance().createBidsForPid(game, id, VideoAdController.getInstance())));
            }
        }
        // The names follow the order of the ids above: six from createAdItems, then four from
        // createBidsForPid.
        String round = "AdmobInterstitial, InterstitialSlotItem, UnityInterstitialAd, VungleAdapter, AppLovinInterstitialAdapter, "
                + "MopubInterstitialAdapter, UnityAdsAdapter, VungleAdapter2, AdColonyAd, AppLovinAdapter";
        assertEquals("[" + round + ", " + round + ", " + round + "]", built.toString());
    }
}
