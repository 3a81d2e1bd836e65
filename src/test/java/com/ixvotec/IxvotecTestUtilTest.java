/*
 * Tests IxvotecTestUtil, which adds an ad-test panel to the host's content FrameLayout. The first
 * test shows that set_ad_id sends InitAdSDK at once and the three ad requests only after 2000 ms.
 * It also shows that the ids are read when those requests run, and that callbacks and clicks
 * change the button texts. The second test shows that a load callback arriving before the panel
 * exists leaves the button at its initial text.
 */
package com.ixvotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixvotec.libcmplayadtestforunity.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IxvotecTestUtilTest {

    @Test
    public void panelSendsInitThenTheRequestsAfterTwoSeconds() {
        UnityPlayer.messages.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout game = new FrameLayout(host);
        host.setContentView(game);
        IxvotecTestUtil util = new IxvotecTestUtil();
        util.showIxvotecAdTestUI(host, "Panel");
        // The panel is added as the only child of the game's FrameLayout.
        assertEquals(1, game.getChildCount());

        ((EditText) game.findViewById(R.id.et_set_iron_interstitial_ad_unit_id)).setText("inter1");
        game.findViewById(R.id.set_ad_id).performClick();
        // At the click, only the init call goes out, with the default key.
        assertEquals(Arrays.asList("Panel.InitAdSDK(YOUR_IRONSOURCE_APP_KEY)"), UnityPlayer.messages);
        // After 1999 ms the delayed requests still have not run, so the message count stays at
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, UnityPlayer.messages.size());
        // the ids are read when the delayed requests run, not at the click
        ((EditText) game.findViewById(R.id.et_set_iron_rw_ad_unit_id)).setText("video1");
        // The second click sends its own init at once and schedules another batch. The 1 ms idle
        // then reaches 2000 ms, so only the first click's batch runs. That gives two inits and one
        // set of requests, with "video1" typed after the first click and RequestBannerAd sent
        // without an id.
        game.findViewById(R.id.set_ad_id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("Panel.InitAdSDK(YOUR_IRONSOURCE_APP_KEY)", "Panel.InitAdSDK(YOUR_IRONSOURCE_APP_KEY)",
                "Panel.RequestInterstitialAd(inter1)", "Panel.RequestRewardVideoAd(video1)", "Panel.RequestBannerAd()"),
                UnityPlayer.messages);

        Button inter = game.findViewById(R.id.interstitial_ad);
        Button video = game.findViewById(R.id.reward_video_ad);
        // Once the requests are sent, the interstitial button shows "loading".
        assertEquals("loading interstitial ad", inter.getText().toString());
        util.onInterstitialAdLoaded();
        util.onRewardedVideoAdFailedToLoad();
        assertEquals("show interstitial ad", inter.getText().toString());
        assertEquals("fail to load reward video ad", video.getText().toString());

        UnityPlayer.messages.clear();
        // With the interstitial loaded, its button now sends ShowInterstitialAd with the saved id.
        // request_video_ad sends a fresh reward request and sets the video button back to
        // "loading".
        inter.performClick();
        game.findViewById(R.id.request_video_ad).performClick();
        assertEquals(Arrays.asList("Panel.ShowInterstitialAd(inter1)", "Panel.RequestRewardVideoAd(video1)"),
                UnityPlayer.messages);
        assertEquals("loading reward video ad", video.getText().toString());
    }

    @Test
    public void aLoadCallbackBeforeThePanelIsBuiltChangesNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout game = new FrameLayout(host);
        host.setContentView(game);
        IxvotecTestUtil util = new IxvotecTestUtil();
        // the game calls from its own thread, so the panel is built later on the UI thread
        Thread unityThread = new Thread(() -> util.showIxvotecAdTestUI(host, "Panel"));
        unityThread.start();
        unityThread.join();
        // Called after the thread has finished but before the main looper idles, so the panel is
        // not built yet. After idle the button must still read "interstitial ad".
        util.onInterstitialAdLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("interstitial ad", ((Button) game.findViewById(R.id.interstitial_ad)).getText().toString());
    }
}
