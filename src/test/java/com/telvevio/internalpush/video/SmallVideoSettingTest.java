/*
 * Tests the small video promotion. SmallVideoSetting reads its entries from
 * section_small_video_setting, downloads each video_url from a LoopbackServer that serves two
 * one-byte files, and plays the videos in a pop view added last to the activity's content. load
 * installs the config and the callbacks, triggers the download and waits for one callback per
 * entry; popVideo finds the VideoView inside the last content child. The tests check the load
 * order, where the pop is placed and how videos follow each other, the hide button, unInit, and
 * the time window and day limit.
 */
package com.telvevio.internalpush.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.telvevio.internalpush.VideoPopManager;
import com.telvevio.internalpush.utils.SharePreferenceHelper;
import com.telvevio.internalpush.video.videointerface.IVideoLoadCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoSettingTest {
    private LoopbackServer server;
    private Activity game;
    /**
     * Holds proIds in callback order; load keeps waiting until loaded and failed together cover
     * every entry.
     */
    private final List<Long> loaded = new ArrayList<>();
    private final List<Long> failed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.files.put("/one.mp4", new byte[]{1});
        server.files.put("/two.mp4", new byte[]{2});
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(final String config) throws InterruptedException {
        SmallVideoSetting.init(game.getApplicationContext(), false,
                section -> "section_small_video_setting".equals(section) ? config : null);
        SmallVideoSetting.setVideoLoadCallBack(new IVideoLoadCallBack() {
            @Override
            public void onVideoLoaded(long proId) {
                loaded.add(proId);
            }

            @Override
            public void onVideoLoadFailed(long proId) {
                failed.add(proId);
            }
        });
        SmallVideoSetting.notifyCloudDataUpdate();
        // Counts entries by occurrences of pro_id: a three-entry array splits into four pieces,
        // which gives 3.
        int entries = config.split("pro_id").length - 1;
        // Polls up to 500 times at 10 ms, about 5 s in all, idling the main looper each time so
        // that callbacks posted there run.
        for (int i = 0; i < 500 && loaded.size() + failed.size() < entries; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private VideoView popVideo(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The pop is the last child of content and holds its VideoView at index 0.
        return (VideoView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void videosAreFetchedAndPlayOneAfterAnotherAtTheGivenPlace() throws Exception {
        load("[{\"pro_id\":1,\"priority\":5,\"video_url\":\"" + server.url("/one.mp4") + "\"},"
                + "{\"pro_id\":2,\"priority\":999,\"video_url\":\"" + server.url("/two.mp4") + "\"},"
                + "{\"pro_id\":3,\"priority\":3,\"video_url\":\"" + server.url("/missing.mp4") + "\"}]");
        // Loaded in priority order: 2 (priority 999) before 1 (priority 5). The file for 3 is not
        // served, so its load fails.
        assertEquals(Arrays.asList(2L, 1L), loaded);
        assertEquals(Arrays.asList(3L), failed);
        assertTrue(SmallVideoSetting.isPlayable(0, true));
        assertTrue(SmallVideoSetting.isHitTopPlayable(0, true));

        // The first four numbers become the pop view's left margin, bottom margin, width and
        // height, as checked below.
        assertTrue(SmallVideoSetting.startPlay(game, 10, 20, 300, 200, 4));
        VideoView first = popVideo(game);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((ViewGroup) first.getParent()).getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(params.leftMargin, params.bottomMargin, params.width, params.height));
        String firstPath = shadowOf(first).getVideoPath();

        // Completing a video plays the next loaded one in the same place, so the path changes.
        shadowOf(first).getOnCompletionListener().onCompletion(null);
        VideoView second = popVideo(game);
        assertNotEquals(firstPath, shadowOf(second).getVideoPath());

        ViewGroup content = game.findViewById(android.R.id.content);
        int withoutPop = content.getChildCount() - 1;
        ((ViewGroup) second.getParent()).getChildAt(1).performClick();
        assertTrue(VideoPopManager.getInstance().isHide());
        shadowOf(second).getOnCompletionListener().onCompletion(null);
        assertEquals(withoutPop, content.getChildCount());

        // a later startPlay on another activity: the next video follows it there, not the first call
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SmallVideoSetting.startPlay(other, 5, 7, 200, 100, 3));
        shadowOf(popVideo(other)).getOnCompletionListener().onCompletion(null);
        // The next video's pop takes the placement of the later call on the other activity, while
        // the game's content stays without a pop.
        params = (FrameLayout.LayoutParams) ((ViewGroup) popVideo(other).getParent()).getLayoutParams();
        assertEquals(Arrays.asList(5, 7, 200, 100), Arrays.asList(params.leftMargin, params.bottomMargin, params.width, params.height));
        assertEquals(withoutPop, content.getChildCount());

        assertTrue(SmallVideoSetting.startPlay(game, 10, 20, 300, 200, 4));
        // unInit removes a pop that is still playing.
        SmallVideoSetting.unInit();
        assertEquals(withoutPop, content.getChildCount());
    }

    @Test
    public void onlyEntriesInTheirTimeWindowAndUnderTheirLimitsPlay() throws Exception {
        long past = System.currentTimeMillis() / 1000 - 60;
        // Entry 1 may show once a day, and entry 2's end_time lies a minute in the past, so entry
        // 2 never plays.
        load("[{\"pro_id\":1,\"priority\":999,\"day_limit\":1,\"video_url\":\"" + server.url("/one.mp4") + "\"},"
                + "{\"pro_id\":2,\"priority\":5,\"end_time\":" + past + ",\"video_url\":\"" + server.url("/two.mp4") + "\"}]");
        assertTrue(SmallVideoSetting.isHitTopPlayable(0, false));
        // shown once today on this device
        SharePreferenceHelper.recordShow(1);
        // With 1 at its day limit and 2 outside its window, neither playable check passes.
        assertFalse(SmallVideoSetting.isPlayable(0, false));
        assertFalse(SmallVideoSetting.isHitTopPlayable(0, false));
    }
}
