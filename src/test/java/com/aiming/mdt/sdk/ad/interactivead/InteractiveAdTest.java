/*
 * Tests interactive ads filled by the SDK's own ads. Without a cached campaign a load fails with
 * 2001 on the main thread. With a campaign cached earlier in file "P-702", the load is ready and
 * show starts InteractiveActivity with the campaign's ad url.
 */
package com.aiming.mdt.sdk.ad.interactivead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.aiming.mdt.sdk.AdsInit;
import com.pelderix.ads.AdEventFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class InteractiveAdTest {
    private LoopbackServer server;
    private Activity game;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Both placements are built with a null network, so the SDK's own ads fill them.
        AdsInit.init(game, server, "interactive-app", AdsInit.placement(701, 3, null, null) + "," + AdsInit.placement(702, 3, null, null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IInteractiveEvent load(String placementId) throws InterruptedException {
        IInteractiveEvent event = AdEventFactory.getInstance().createInteractiveEvent(game, placementId, new InteractiveAdListener() {
            @Override
            public void onADReady() {
                events.add("ready");
            }

            @Override
            public void onADFail(String error) {
                // Adds " off the main thread" when the failure arrives off the main looper, so the
                // assertion checks the thread too.
                events.add("fail " + error + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }
        });
        event.load(game);
        // Twenty idles, about 200 ms of sleeps, give the ad server request time to end.
        for (int i = 0; i < 20; i++) {
            AdsInit.idle();
        }
        return event;
    }

    @Test
    public void anInteractiveAdNeedsTheAdServerAndEndsInTheCodesOwnError() throws Exception {
        load("701");
        // With no campaign cached for 701 the load ends in exactly one "fail 2001".
        assertEquals("[fail 2001]", events.toString());
    }

    @Test
    public void aCampaignTheAdServerGaveEarlierLoadsAndShowsInInteractiveActivity() throws Exception {
        // Writes placement 702's cache file with one campaign expiring an hour from now, so it is
        // still valid when loaded.
        try (FileOutputStream out = new FileOutputStream(new File(game.getCacheDir(), "P-702"))) {
            out.write(("{\"campaigns\":[{\"campaign_id\":\"c1\",\"ad_url\":\"" + server.url("/play.html") + "\",\"expire_at\":"
                    + (System.currentTimeMillis() + 3600000) + "}]}").getBytes());
        }
        IInteractiveEvent event = load("702");
        event.show(game);
        // show starts an activity instead of drawing in place; the next started intent carries it.
        Intent shown = shadowOf(game).getNextStartedActivity();
        assertEquals("[ready]", events.toString());
        assertEquals(InteractiveActivity.class.getName(), shown.getComponent().getClassName());
        // The campaign's ad url reaches the activity in the "adurl" extra.
        assertEquals(server.url("/play.html"), shown.getStringExtra("adurl"));
    }
}
