/*
 * Runs native placements through the SDK against a LoopbackServer under Robolectric and records
 * each NativeAdListener callback as a text line in events. setUp serves four placements. 601 and
 * 608 have one item each. 610 has an item with an empty title followed by a second item, and 611
 * has one item and a weights field. load creates the event through AdEventFactory, starts it and
 * pumps AdsInit.idle until the callbacks have landed. bind places title, call-to-action and media
 * views in a NativeAdView and registers it with the event. Each test then compares the joined
 * event list with one exact string.
 */
package com.aiming.mdt.sdk.ad.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.aiming.mdt.sdk.AdsInit;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.pelderix.ads.AdEventFactory;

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
public class NativeAdTest {
    private LoopbackServer server;
    private Activity game;
    /**
     * Filled by heard in callback order; the asserts compare its toString, so both order and
     * wording count. JUnit builds a new test instance per test method, so every test starts with
     * an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The argument is a comma-joined list of placement JSON objects. 610 and 611 are written
        // out in full because they carry two items or a weights field.
        AdsInit.init(game, server, "native-app", AdsInit.placement(601, 1, "1", "admob-native") + ","
                + AdsInit.placement(608, 1, "8", "mopub-native") + ","
                + "{\"id\":610,\"type\":1,\"placements\":[{\"summary\":\"8\",\"title\":\"\",\"quantity\":1000000},"
                + "{\"summary\":\"1\",\"title\":\"admob-native-2\",\"quantity\":1}]},"
                + "{\"id\":611,\"type\":1,\"weights\":1000000,\"placements\":[{\"summary\":\"1\",\"title\":\"admob-native-3\",\"quantity\":1}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only after twenty AdsInit.idle passes, so any callback that load sets off is already
     * in events when the caller asserts.
     */
    private INativeEvent load(String placementId) throws InterruptedException {
        INativeEvent event = AdEventFactory.getInstance().createNativeEvent(game, placementId, new NativeAdListener() {
            @Override
            public void onADReady(AdInfo adInfo) {
                // Ready lines read "ready title / desc / call-to-action", which is the shape the
                // expected strings match.
                heard("ready " + adInfo.getTitle() + " / " + adInfo.getDesc() + " / " + adInfo.getCallToActionText());
            }

            @Override
            public void onADFail(String error) {
                heard("fail " + error);
            }

            @Override
            public void onADClick(AdInfo adInfo) {
                heard("click " + adInfo.getTitle());
            }
        });
        event.load();
        for (int i = 0; i < 20; i++) {
            AdsInit.idle();
        }
        return event;
    }

    private void heard(String event) {
        // Adds " off the main thread" when the callback runs on a looper other than the main one.
        // An expected line without that suffix therefore also asserts main-thread delivery.
        events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
    }

    /**
     * Each view is added to the NativeAdView before it is named as an asset, and registerView runs
     * last, once all three assets are set.
     */
    private void bind(INativeEvent event, TextView title, TextView callToAction, MediaView media) {
        NativeAdView view = new NativeAdView(game);
        view.addView(title);
        view.setTitleView(title);
        view.addView(callToAction);
        view.setCallToActionView(callToAction);
        view.addView(media);
        view.setMediaView(media);
        event.getNativeViewEvent(game).registerView(view);
    }

    @Test
    public void aNativeAdLoadsBindsToTheAppsViewAndHearsItsClick() throws Exception {
        INativeEvent event = load("601");
        TextView title = new TextView(game);
        MediaView media = new MediaView(game);
        bind(event, title, new TextView(game), media);
        // The title was registered as an asset, so this click is expected to reach onADClick as
        // "click" plus the ad title.
        title.performClick();
        event.destroy();
        assertEquals("[ready AdMob admob-native / Native ad of admob-native / Open, click AdMob admob-native]", events.toString());
        // The media view starts empty; one child means the ad placed its media content into it.
        assertEquals(1, media.getChildCount());
    }

    @Test
    public void theWaterfallMovesOnAndABoundAssetIsClickableEveryTime() throws Exception {
        // Loads 610 twice, each time with fresh views. Both rounds expect the second item's ad, so
        // the empty-title item is passed over, and the click is heard on each bind.
        for (int round = 0; round < 2; round++) {
            INativeEvent event = load("610");
            TextView title = new TextView(game);
            bind(event, title, new TextView(game), new MediaView(game));
            title.performClick();
            event.destroy();
        }
        String round = "ready AdMob admob-native-2 / Native ad of admob-native-2 / Open, click AdMob admob-native-2";
        assertEquals("[" + round + ", " + round + "]", events.toString());
    }

    @Test
    public void aFailingOwnAdGivesTheNextNetworkAndTheListenerTheMainThread() throws Exception {
        // 611's expected line has no off-thread suffix, so the ready callback must arrive on the
        // main looper.
        load("611");
        assertEquals("[ready AdMob admob-native-3 / Native ad of admob-native-3 / Open]", events.toString());
    }

    @Test
    public void aNativeAdWhoseImageCantBeCachedFailsAndTheWaterfallEndsInTheOwnAdsError() throws Exception {
        // Only "fail 2001" is expected: no ready line appears before the failure for 608.
        load("608");
        assertEquals("[fail 2001]", events.toString());
    }
}
