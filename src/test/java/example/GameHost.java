/*
 * Drives the plug-in end to end as a single test that prints results instead of asserting them. It
 * first builds a game activity whose content is a FrameLayout holding a RelativeLayout with the ad
 * SDK's native_ad_container id. It then works through the numbered jobs in order: test screen and
 * panel, notch, IPC, reporting, network changes, small videos, promotions, ad SDK init, each ad
 * format, and the Unity facade. Later jobs depend on earlier ones: the report LoopbackServer
 * collects rows until the end, the promotion sections reuse the small video config map, and the ad
 * formats rely on the placements the init job served. idle repeats AdsInit.idle, and the two print
 * helpers write out a pop view's layout and views' text.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.aiming.mdt.sdk.AdsInit;
import com.aiming.mdt.sdk.ad.bannerad.BannerAd;
import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAd;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.aiming.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.aiming.mdt.sdk.ad.nativead.INativeEvent;
import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.aiming.mdt.sdk.ad.videoad.VideoAd;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.pelderix.ads.AdEventFactory;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.ixvotec.IxvotecAdTestActivity;
import com.ixvotec.IxvotecTestUtil;
import com.ixvotec.libcmplayadtestforunity.R;
import com.smarx.notchlib.NotchBridge;
import com.telvevio.base.util.ipc.IpcTest;
import com.telvevio.data.report.UnityDataUtil;
import com.telvevio.data.report.service.NetWorkChangeReceiver;
import com.telvevio.internalpush.Banner;
import com.telvevio.internalpush.Family;
import com.telvevio.internalpush.InsertScreen;
import com.telvevio.internalpush.data.InfoForShowBanner;
import com.telvevio.internalpush.ui.InsertScreenActivity;
import com.telvevio.internalpush.video.SmallVideoSetting;
import com.telvevio.internalpush.video.videointerface.IVideoLoadCallBack;
import com.telvevio.ad.adtimingsdk.CMPADTInfocReport;
import com.telvevio.ad.adtimingsdk.CMPAdtimingSDK;
import com.telvevio.base.util.RuntimeCheck;
import com.telvevio.base.util.ServiceProcess;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.LoopbackServer;

/**
 * The start: does the game's part under Robolectric, calls the plug-in's entry points and prints
 * what comes back. Run with: mvn -q test -Dtest=GameHost
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    /**
     * Maps a section name to its JSON. SmallVideoSetting reads it through config::get, and the
     * promotion sections added later are read through the same lookup.
     */
    private final Map<String, String> config = new HashMap<>();
    /**
     * Counts successful load callbacks; the wait after notifyCloudDataUpdate stops once it reaches
     * 2.
     */
    private int loadedVideos;

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout gameView = new FrameLayout(game);
        game.setContentView(gameView);
        RelativeLayout bannerContainer = new RelativeLayout(game);
        // The id comes from the ad SDK's resources; this view's visibility and child count are
        // printed after the facade's bannerShow and bannerHide.
        bannerContainer.setId(com.telvevio.ad.adtimingsdk.R.id.native_ad_container);
        gameView.addView(bannerContainer);

        // job 1: the ad test screen
        IxvotecAdTestActivity.startIxvotecAdTestActivity(game, "AdTestReceiver");
        IxvotecAdTestActivity screen = Robolectric.buildActivity(IxvotecAdTestActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_set_iron_app_id)).setText("app-key-1");
        ((EditText) screen.findViewById(R.id.et_set_iron_interstitial_ad_unit_id)).setText("inter-1");
        ((EditText) screen.findViewById(R.id.et_set_iron_rw_ad_unit_id)).setText("video-1");
        // set_ad_id applies the three ids typed above before the interstitial button is pressed.
        screen.findViewById(R.id.set_ad_id).performClick();
        screen.findViewById(R.id.interstitial_ad).performClick();
        // The load and fail callbacks are called directly, and the two buttons' text is printed
        // after each pair to show how the callbacks change it.
        screen.onInterstitialAdLoaded();
        screen.onRewardedVideoAdFailedToLoad();
        print("screen", screen.findViewById(R.id.interstitial_ad), screen.findViewById(R.id.reward_video_ad));
        screen.IsInterstitialReady(true);
        screen.onShowRewardedVideoAdFail();
        print("screen", screen.findViewById(R.id.interstitial_ad), screen.findViewById(R.id.reward_video_ad));

        // job 2: the overlay test panel
        IxvotecTestUtil panel = new IxvotecTestUtil();
        // The panel is added into gameView, which is why its fields and buttons are looked up
        // there.
        panel.showIxvotecAdTestUI(game, "PanelReceiver");
        ((EditText) gameView.findViewById(R.id.et_set_iron_interstitial_ad_unit_id)).setText("inter-2");
        gameView.findViewById(R.id.set_ad_id).performClick();
        // Advances the main looper by two seconds so that delayed work posted by the click runs
        // before the next call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        panel.onVideoAdLoaded();
        gameView.findViewById(R.id.interstitial_ad).performClick();
        print("panel", gameView.findViewById(R.id.interstitial_ad), gameView.findViewById(R.id.reward_video_ad));

        // UnityPlayer.messages keeps what was sent to Unity so far; job 20 prints only the
        // messages added after it takes its count.
        for (String message : UnityPlayer.messages) {
            System.out.println("to Unity: " + message);
        }

        // job 12: the notch height, from a display with a cutout
        shadowOf(game.getWindowManager().getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 84, 0, 0), null, new Rect(420, 0, 660, 84), null, null));
        NotchBridge.Init(game);
        System.out.println("notch height: " + NotchBridge.GetNotchHeight());

        // job 3: calls from the game's process, answered in the service process
        ServiceProcess.start();
        RuntimeCheck.init(game);
        IpcTest.getInstance().ipc_Test();
        System.out.println("ipc_Test(true, 7) = " + IpcTest.getInstance().ipc_Test(true, 7));
        System.out.println("ipc_Test(5, \"x\") = " + IpcTest.getInstance().ipc_Test(5, "x"));

        // jobs 4-7 and 13: reporting, from the game's process through the report service
        LoopbackServer server = new LoopbackServer();
        // The addresses point at the loopback server. The rows from the calls below stay with the
        // started report service until runStartedServices runs it.
        UnityDataUtil.unityInitData(game, "gp", "gp1", "fmt1", "fmtInner1", 11, 21, 12, 22, server.url("/game"), server.url("/inner"));
        UnityDataUtil.setAppsflyerDeviceId("af-1");
        UnityDataUtil.reportNeituiSdkApp(game, "game_level", "level=3", false);
        UnityDataUtil.onResume();
        CMPADTInfocReport.reportADTInter(CMPADTInfocReport.action_ad_show, 0, 0);
        // With reporting off, the level=4 row should not be sent; three rows are then read from
        // the server.
        UnityDataUtil.setDoReport(false);
        UnityDataUtil.reportNeituiSdkApp(game, "game_level", "level=4", false);
        ServiceProcess.runStartedServices();
        System.out.println("public values: " + UnityDataUtil.getPublicValues() + ", doReport: " + UnityDataUtil.getDoReport());
        for (int i = 0; i < 3; i++) {
            System.out.println("report server got: " + server.nextRow());
        }
        // Switched back on, so that the ad rows counted at the end of job 20 are sent.
        UnityDataUtil.setDoReport(true);

        // job 7: network changes reach the listeners once
        NetWorkChangeReceiver.registerNetworkListener(type -> System.out.println("network type now: " + type));
        // With no active network, both broadcasts carry the same state, so the second one is not
        // passed on.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // job 11: small video promotion, with the game's config; the videos come from the file server
        server.files.put("/promo1.mp4", new byte[]{1});
        server.files.put("/promo2.mp4", new byte[]{2});
        // Entry 1's priority of 999 puts it ahead of entry 2.
        config.put("section_small_video_setting", "[{\"pro_id\":1,\"priority\":999,\"video_url\":\"" + server.url("/promo1.mp4")
                + "\"},{\"pro_id\":2,\"priority\":5,\"video_url\":\"" + server.url("/promo2.mp4") + "\"}]");
        SmallVideoSetting.init(game, false, config::get);
        SmallVideoSetting.setVideoLoadCallBack(new IVideoLoadCallBack() {
            @Override
            public void onVideoLoaded(long proId) {
                System.out.println("video loaded: " + proId);
                loadedVideos++;
            }

            @Override
            public void onVideoLoadFailed(long proId) {
                System.out.println("video failed: " + proId);
            }
        });
        SmallVideoSetting.notifyCloudDataUpdate();
        // Waits up to about 5 s for both downloads, idling the main looper so that callbacks
        // posted there run.
        for (int i = 0; i < 500 && loadedVideos < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("isPlayable: " + SmallVideoSetting.isPlayable(0, true) + ", isHitTopPlayable: " + SmallVideoSetting.isHitTopPlayable(0, true));
        // Places the pop at left 10 and bottom 20 with a size of 300x200; printVideoPop prints
        // these, then after completion prints the second video in the same place.
        SmallVideoSetting.startPlay(game, 10, 20, 300, 200, 1);
        VideoView video = printVideoPop(game);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        printVideoPop(game);
        // unInit removes the pop before the promotions run.
        SmallVideoSetting.unInit();

        // jobs 8-10: promotions, from the same config
        config.put("section_banner", "[{\"pro_id\":11,\"pro_name\":\"Eleven\",\"priority\":5,\"priority_red_dot\":1,"
                + "\"jump_type\":2,\"jump_url\":\"https://promo.example/eleven\"},{\"pro_id\":12,\"priority\":3}]");
        config.put("section_family", "[{\"pro_id\":21,\"priority\":5,\"priority_red_dot\":2},{\"pro_id\":22,\"priority\":3}]");
        config.put("section_insert_screen", "[{\"pro_id\":31,\"priority\":5,\"title\":\"Try it\",\"button_txt\":\"Play\","
                + "\"jump_type\":2,\"jump_url\":\"https://promo.example/insert\"},{\"pro_id\":32,\"priority\":3}]");
        Banner.getInst().setListener(() -> System.out.println("promotion closed"));
        System.out.println("banner: canShowBanner " + Banner.getInst().canShowBanner(game) + ", red dot " + Banner.getInst().canShowRedDot(game));
        // getInfoForShowNt returns the entry object directly; entry 11 with priority 5 comes ahead
        // of 12, and the click opens its jump_url.
        InfoForShowBanner banner = Banner.getInst().getInfoForShowNt(game);
        Banner.getInst().onClickAd(game, banner);
        System.out.println("banner " + banner.getProName() + " clicked, opens " + shadowOf(game).getNextStartedActivity().getDataString());
        System.out.println("family: canShowFamilyCard " + Family.getInst().canShowFamilyCard(game) + ", red dot above the setting's "
                + Family.getInst().isRedDotPriorityHigherThanSetting(game) + ", shows " + Family.getInst().getInfoForShow(game));
        System.out.println("insert screen: canShow " + InsertScreen.getInst().canShow(game, 1, true));
        // show starts InsertScreenActivity from game, so the intent to build the screen is taken
        // from game's started activities.
        InsertScreen.getInst().show(game);
        InsertScreenActivity insert = Robolectric.buildActivity(InsertScreenActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        print("insert screen", insert.findViewById(R.id.innerpush_title),
                insert.findViewById(R.id.innerpush_action));
        insert.findViewById(R.id.innerpush_action).performClick();
        System.out.println("insert screen clicked, opens " + shadowOf(insert).getNextStartedActivity().getDataString());

        // job 14: the ad SDK's init, against the config served on loopback, and with none served
        LoopbackServer adServer = new LoopbackServer();
        // The second argument is the loopback server. The config string lists placements 201 to
        // 208, each built with AdsInit.placement or written out by hand. Placement 202 holds two
        // entries with quantities 10 and 5, and 205 holds a first entry with an empty title ahead
        // of a second one.
        System.out.println("AdtAds.init(game-app-key): " + AdsInit.init(game, adServer, "game-app-key",
                AdsInit.placement(201, 4, "1", "admob-inter-1") + "," + "{\"id\":202,\"type\":2,\"adMuting\":true,\"placements\":[{\"summary\":\"3\",\"title\":\"unity-video-1\",\"quantity\":10},"
                + "{\"summary\":\"4\",\"title\":\"vungle-video-1\",\"quantity\":5}]}" + ","
                + AdsInit.placement(203, 0, "1", "admob-banner-1") + "," + AdsInit.placement(204, 0, "8", "mopub-banner-1") + ","
                + "{\"id\":205,\"type\":4,\"placements\":[{\"summary\":\"8\",\"title\":\"\",\"quantity\":1000000},"
                + "{\"summary\":\"1\",\"title\":\"admob-inter-2\",\"quantity\":1}]}" + ","
                + AdsInit.placement(206, 1, "1", "admob-native-1") + "," + AdsInit.placement(207, 1, "8", "mopub-native-1") + ","
                + AdsInit.placement(208, 3, null, null)));
        // Looks placement 202 up by the title of one of its entries.
        System.out.println("placement 202 by its Unity id: " + AdConfigHelper.getPById("unity-video-1"));
        // The same server again, this time with an unknown key and no config.
        System.out.println("AdtAds.init(unknown-key): " + AdsInit.init(game, adServer, "unknown-key", null));

        // job 15: banners of two placements, and of one the config doesn't hold
        for (String placementId : new String[]{"203", "204", "299"}) {
            final BannerAd bannerAd = new BannerAd(game, placementId);
            bannerAd.setListener(new BannerAdListener() {
                @Override
                public void onADReady() {
                    System.out.println("banner " + placementId + ": onADReady, shows " + bannerAd.getChildAt(0).getClass().getSimpleName());
                }

                @Override
                public void onADFail(String error) {
                    System.out.println("banner " + placementId + ": onADFail(" + error + ")");
                }

                @Override
                public void onADClick() {
                    System.out.println("banner " + placementId + ": onADClick");
                }
            });
            bannerAd.loadAd(game);
            idle(5);
            // Only a banner that has loaded holds a child to click.
            if (bannerAd.getChildCount() > 0) {
                bannerAd.getChildAt(0).performClick();
            }
        }

        // job 16: an interstitial whose first network (MoPub, no unit id) fails, so AdMob serves it
        final InterstitialAd interstitial = new InterstitialAd(game, "205");
        interstitial.setListener(new InterstitialAdListener() {
            @Override
            public void onADReady() {
                System.out.println("interstitial 205: onADReady, isReady " + interstitial.isReady());
            }

            @Override
            public void onADFail(String error) {
                System.out.println("interstitial 205: onADFail(" + error + ")");
            }

            @Override
            public void onADClick() {
                System.out.println("interstitial 205: onADClick");
            }

            @Override
            public void onADClose() {
                System.out.println("interstitial 205: onADClose, isReady " + interstitial.isReady());
            }
        });
        interstitial.loadAd(game);
        idle(10);
        interstitial.show(game);
        idle(10);

        // job 17: a rewarded video of placement 202 (Unity Ads and Vungle), under the danmaku overlay
        VideoAd rewarded = VideoAd.getInstance();
        rewarded.setListener(new VideoAdListener() {
            @Override
            public void onADReady(String placementId) {
                System.out.println("video: onADReady(" + placementId + ")");
            }

            @Override
            public void onADFail(String error) {
                System.out.println("video: onADFail(" + error + ")");
            }

            @Override
            public void onADClick(String placementId) {
                System.out.println("video: onADClick(" + placementId + ")");
            }

            @Override
            public void onAdFinish(String placementId, boolean fullyWatched) {
                System.out.println("video: onAdFinish(" + placementId + ", " + fullyWatched + "), danmaku shown " + Danmaku.isShown());
            }
        });
        // The first show comes before loadAd, with nothing loaded yet; the second comes after ten
        // idle rounds following the load.
        rewarded.show(game, "202");
        rewarded.loadAd(game, "202");
        idle(10);
        System.out.println("video 202 isReady " + rewarded.isReady("202"));
        rewarded.show(game, "202");
        idle(10);
        System.out.println("video 202 isReady " + rewarded.isReady("202") + ", danmaku shown " + Danmaku.isShown());

        // job 18: native ads of two networks, bound to the game's NativeAdView; MoPub's fails, since
        // its image's cache name is hidden
        for (String placementId : new String[]{"206", "207"}) {
            // One native event per placement. Each is loaded, then bound to a NativeAdView that
            // holds a title and a MediaView, and its title is clicked.
            INativeEvent nativeEvent = AdEventFactory.getInstance().createNativeEvent(game, placementId, new NativeAdListener() {
                @Override
                public void onADReady(AdInfo adInfo) {
                    System.out.println("native " + placementId + ": onADReady(" + adInfo.getTitle() + " / " + adInfo.getDesc()
                            + " / " + adInfo.getCallToActionText() + ")");
                }

                @Override
                public void onADFail(String error) {
                    System.out.println("native " + placementId + ": onADFail(" + error + ")");
                }

                @Override
                public void onADClick(AdInfo adInfo) {
                    System.out.println("native " + placementId + ": onADClick(" + adInfo.getTitle() + ")");
                }
            });
            nativeEvent.load();
            // Twenty idle rounds for the load before the view event is asked for.
            idle(20);
            NativeAdView nativeView = new NativeAdView(game);
            TextView title = new TextView(game);
            nativeView.addView(title);
            nativeView.setTitleView(title);
            MediaView media = new MediaView(game);
            nativeView.addView(media);
            nativeView.setMediaView(media);
            // A null view event skips the binding and the click.
            INativeViewEvent viewEvent = nativeEvent.getNativeViewEvent(game);
            if (viewEvent != null) {
                viewEvent.registerView(nativeView);
                System.out.println("native " + placementId + " bound: media views " + media.getChildCount());
                title.performClick();
            }
            // destroy runs whether or not the view was bound.
            nativeEvent.destroy();
        }

        // job 19: the interactive ad, as far as the code goes without the ad server's campaigns
        IInteractiveEvent interactive = AdEventFactory.getInstance().createInteractiveEvent(game, "208", new InteractiveAdListener() {
            @Override
            public void onADReady() {
                System.out.println("interactive 208: onADReady");
            }

            @Override
            public void onADFail(String error) {
                System.out.println("interactive 208: onADFail(" + error + ")");
            }
        });
        // Loads placement 208, which was configured with null for both of its last two values.
        interactive.load(game);
        idle(20);
        System.out.println("interactive 208 isReady " + interactive.isReady());

        // job 20: the Unity facade; its requests come before init has answered
        int sentBefore = UnityPlayer.messages.size();
        // The three request calls follow right after init, with no idle round in between.
        CMPAdtimingSDK.initForUnity(game, "game-app-key", "204", "201", "202", "AdReceiver");
        CMPAdtimingSDK.requestBanner();
        CMPAdtimingSDK.requestInterstitial();
        CMPAdtimingSDK.requestVideo();
        // Thirty rounds let init and the three loads proceed before the can-show checks.
        idle(30);
        System.out.println("interstitialCanShow " + CMPAdtimingSDK.interstitialCanShow() + ", videoCanShow " + CMPAdtimingSDK.videoCanShow());
        CMPAdtimingSDK.interstitialShow();
        idle(10);
        CMPAdtimingSDK.videoShow();
        idle(10);
        CMPAdtimingSDK.bannerShow();
        System.out.println("banner container after bannerShow: " + (bannerContainer.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + ", holds " + bannerContainer.getChildCount() + " banner");
        CMPAdtimingSDK.bannerHide();
        System.out.println("banner container after bannerHide: " + (bannerContainer.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        for (String message : UnityPlayer.messages.subList(sentBefore, UnityPlayer.messages.size())) {
            System.out.println("to Unity: " + message);
        }
        // runStartedServices after onDestroy sends the report rows queued during the facade's
        // calls to the server.
        CMPAdtimingSDK.onDestroy();
        ServiceProcess.runStartedServices();
        int adRows = 0;
        // Drains every remaining row; nextRow returns null once none are left, which ends the
        // loop.
        for (String row = server.nextRow(); row != null; row = server.nextRow()) {
            // adRows++ == 0 is true only for the first telvevio_ads row, so one row is printed
            // while all of them are counted.
            if (row.contains("telvevio_ads") && adRows++ == 0) {
                System.out.println("report server got: " + row);
            }
        }
        System.out.println("report server got " + adRows + " telvevio_ads rows from the facade");
        adServer.stop();
        server.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        // Repeats AdsInit.idle rounds times; a count of 0 or less does nothing.
        for (int i = 0; i < rounds; i++) {
            AdsInit.idle();
        }
    }

    private static VideoView printVideoPop(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        // The pop is the last child of content and holds its VideoView at index 0; its margins and
        // size come from startPlay.
        ViewGroup pop = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pop.getLayoutParams();
        VideoView video = (VideoView) pop.getChildAt(0);
        System.out.println("video pop at left " + params.leftMargin + ", bottom " + params.bottomMargin + ", "
                + params.width + "x" + params.height + " plays " + shadowOf(video).getVideoPath());
        return video;
    }

    private static void print(String where, Object... buttons) {
        for (Object button : buttons) {
            // Every argument has to be a TextView, since each one is cast before getText.
            System.out.println(where + ": " + ((TextView) button).getText());
        }
    }
}
