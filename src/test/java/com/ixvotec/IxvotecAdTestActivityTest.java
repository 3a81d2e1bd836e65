/*
 * Opens IxvotecAdTestActivity the way a host would and checks three things. The first is the calls
 * it sends through UnityPlayer.messages, recorded as "object.method(arg)". The second is the ids
 * it saves in the "save_ad_set" preferences, and the third is how its button texts react to ad
 * callbacks. openScreen starts the screen from a plain host activity and rebuilds it from the
 * captured Intent, so the object name "AdTest" reaches it the same way it would on a device.
 */
package com.ixvotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.ixvotec.libcmplayadtestforunity.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IxvotecAdTestActivityTest {

    @Before
    public void clearMessages() {
        // UnityPlayer.messages is static and shared across tests, so it is emptied before each
        // one.
        UnityPlayer.messages.clear();
    }

    /**
     * getNextStartedActivity returns the Intent that startIxvotecAdTestActivity fired. Building
     * the activity from that Intent hands it the same extras.
     */
    private IxvotecAdTestActivity openScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IxvotecAdTestActivity.startIxvotecAdTestActivity(host, "AdTest");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(IxvotecAdTestActivity.class, intent).setup().get();
    }

    @Test
    public void setSavesIdsSendsRequestsAndCallbacksChangeTexts() {
        IxvotecAdTestActivity screen = openScreen();
        // Index 3 is the fourth message sent while the screen is created; it is the init call
        // carrying the default app id.
        assertEquals("AdTest.InitironSDK(ca-app-pub-0000000000000000~0000000000)", UnityPlayer.messages.get(3));
        ((EditText) screen.findViewById(R.id.et_set_iron_app_id)).setText("app1");
        ((EditText) screen.findViewById(R.id.et_set_iron_interstitial_ad_unit_id)).setText("inter1");
        ((EditText) screen.findViewById(R.id.et_set_iron_rw_ad_unit_id)).setText("video1");
        ((EditText) screen.findViewById(R.id.et_set_iron_banner_ad_unit_id)).setText("banner1");
        // Cleared so that the next assert lists only the messages caused by the three clicks.
        UnityPlayer.messages.clear();
        screen.findViewById(R.id.set_ad_id).performClick();
        screen.findViewById(R.id.interstitial_ad).performClick();
        screen.findViewById(R.id.reward_video_ad).performClick();
        // set_ad_id sends init and then the three requests with the typed ids, while each ad
        // button sends its Show call without an argument.
        assertEquals(Arrays.asList("AdTest.InitironSDK(app1)", "AdTest.RequestInterstitialAd(inter1)",
                "AdTest.RequestRewardVideoAd(video1)", "AdTest.RequestBannerAd(banner1)", "AdTest.ShowInterstitialAd()", "AdTest.ShowRewardVideoAd()"),
                UnityPlayer.messages);
        // Mode 0 is Context.MODE_PRIVATE; the typed interstitial id is saved under
        // KEY_iron_INTERSTITIAL_AD_UNIT_ID.
        assertEquals("inter1", screen.getSharedPreferences("save_ad_set", 0)
                .getString(IxvotecAdTestActivity.KEY_iron_INTERSTITIAL_AD_UNIT_ID, null));

        Button inter = screen.findViewById(R.id.interstitial_ad);
        Button video = screen.findViewById(R.id.reward_video_ad);
        // Both are called directly on the screen, just as the game would call them.
        screen.onInterstitialAdLoaded();
        screen.IsRewardedVideoReady(false);
        assertEquals("show interstitial ad", inter.getText().toString());
        assertEquals("load reward video ad", video.getText().toString());
        UnityPlayer.messages.clear();
        // A failed show asks again for the reward video, using the saved id "video1", and the
        // button goes back to "loading".
        screen.onShowRewardedVideoAdFail();
        assertEquals(Arrays.asList("AdTest.RequestRewardVideoAd(video1)"), UnityPlayer.messages);
        assertEquals("loading reward video ad", video.getText().toString());
        screen.onRewardedVideoAdFailedToLoad();
        assertEquals("fail to load reward video ad", video.getText().toString());
    }

    @Test
    public void savedIdsFillTheFieldsOfANewScreen() {
        // Only the reward video field is set and saved. The second screen must then read "video2"
        // back from preferences into its field.
        IxvotecAdTestActivity first = openScreen();
        ((EditText) first.findViewById(R.id.et_set_iron_rw_ad_unit_id)).setText("video2");
        first.findViewById(R.id.set_ad_id).performClick();

        IxvotecAdTestActivity second = openScreen();
        assertEquals("video2", ((EditText) second.findViewById(R.id.et_set_iron_rw_ad_unit_id)).getText().toString());
    }
}
