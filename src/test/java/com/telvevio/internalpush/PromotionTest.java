/*
 * Tests three in-game promotions, Banner, Family and InsertScreen. Each reads a JSON array from
 * its own config section through the lookup given to SmallVideoSetting.init. An entry has a
 * pro_id, a priority and optional time windows, limits, red dot weights and jump data. The tests
 * check which entry is picked, what a click opens, how often the close listener runs and which
 * report row goes to the report service. countClose counts listener calls in closed. reports
 * drains the intents of started services and keeps the data of telvevio_innerpush rows. install
 * adds a fake package, so checks for installed apps and store jumps can be observed.
 */
package com.telvevio.internalpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixvotec.libcmplayadtestforunity.R;
import com.telvevio.base.util.ServiceProcess;
import com.telvevio.data.report.UnityDataUtil;
import com.telvevio.internalpush.data.InfoForShow;
import com.telvevio.internalpush.data.InfoForShowInsertScreen;
import com.telvevio.internalpush.ui.InsertScreenActivity;
import com.telvevio.internalpush.video.SmallVideoSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    /**
     * Maps a section name to its JSON; because setUp passes config::get as the lookup, a put
     * inside a test changes what the promotions read.
     */
    private final Map<String, String> config = new HashMap<>();
    /**
     * A one-slot array, so the lambda in countClose can increment a count the test then reads.
     */
    private final int[] closed = new int[1];
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceProcess.start();
        UnityDataUtil.init(app, "gp", "gp1", "fmt1", "fmtInner1", 1, 2, 3, 4, null, null);
        // The config lookup is wired before any test puts its sections; the sections are read
        // later, when the promotions are asked.
        SmallVideoSetting.init(app, false, config::get);
    }

    private IPromotionListener countClose() {
        return () -> closed[0]++;
    }

    /** The promotion rows handed to the report service so far. */
    private List<String> reports() {
        List<String> rows = new ArrayList<>();
        // Draining also throws away earlier intents, so a bare reports() call clears the queue
        // before the step whose rows a test checks.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if ("telvevio_innerpush".equals(intent.getStringExtra("tableName"))) {
                rows.add(intent.getStringExtra("data"));
            }
        }
        return rows;
    }

    /**
     * Registers the package with the shadow package manager, which is enough for the installed-app
     * check and for a market app to receive a store intent.
     */
    private static void install(String pkgName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void bannerDecidesFromConfigAndStateAndAClickJumpsRecordsAndReports() {
        config.put("section_banner", "[{\"pro_id\":11,\"pkg_name\":\"com.promo.eleven\",\"priority\":5,\"priority_red_dot\":1,"
                + "\"click_dis\":true,\"jump_type\":2,\"jump_url\":\"https://promo.example/eleven\"},"
                + "{\"pro_id\":12,\"pkg_name\":\"com.promo.twelve\",\"priority\":9,\"day_limit\":1,\"jump_type\":1,"
                + "\"appstore\":[{\"app_pkg_in_appstore\":\"com.promo.twelve\",\"market_pkg\":\"com.market\"}]}]");
        Banner banner = Banner.getInst();
        banner.setListener(countClose());
        // Entry 12 (priority 9) outranks 11 (priority 5). The red dot follows the current pick,
        // and 12 sets no priority_red_dot, so it stays off until 11 is picked.
        assertTrue(banner.canShow(app, 2, true));
        assertTrue(banner.canShowBanner(app));
        assertFalse(banner.canShowRedDot(app));

        install("com.market");
        InfoForShow twelve = new InfoForShow();
        // getInfoForShow returns a JSON string, which InfoForShow parses back into the entry.
        twelve.fromJson(banner.getInfoForShow(app));
        assertEquals(12, twelve.getProId());
        banner.onClickAd(app, twelve);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.promo.twelve", store.getDataString());
        assertEquals("com.market", store.getPackage());

        // 12 reached its day limit with that show: 11 comes next, with its red dot
        InfoForShow eleven = banner.getInfoForShowNt(app);
        assertEquals(11, eleven.getProId());
        assertTrue(banner.canShowRedDot(app));
        // Clicking the red dot turns it off for entry 11.
        banner.onClickRedDot(app, eleven);
        assertFalse(banner.canShowRedDot(app));
        // Clears the queued report intents, so that the next reports() holds only rows from the
        // click.
        reports();
        banner.onClickAd(app, eleven);
        assertEquals("https://promo.example/eleven", shadowOf(app).getNextStartedActivity().getDataString());
        // After two onClickAd calls and one onClickRedDot, the listener has run twice.
        assertEquals(2, closed[0]);
        // The click row for entry 11: type=10 for the banner, action=2, its pkg, proid and
        // priority 5, an empty extra and code 0.
        assertEquals("type=10&action=2&pkg=com.promo.eleven&proid=11&extra=&scene=2&code=0&priority=5", reports().get(0));
        // 11 is gone once clicked
        assertFalse(banner.canShowBanner(app));
    }

    @Test
    public void familyCardSkipsInstalledAppsAndWeighsItsRedDot() {
        config.put("section_family", "[{\"pro_id\":21,\"pkg_name\":\"com.promo.installed\",\"priority\":9,\"priority_red_dot\":2},"
                + "{\"pro_id\":22,\"pkg_name\":\"com.promo.new\",\"priority\":5,\"priority_red_dot\":1,"
                + "\"jump_type\":3,\"default_jump_url\":\"https://promo.example/family\"}]");
        Family family = Family.getInst();
        // Before any install, the top entry 21 with red dot weight 2 counts as higher than the
        // setting. Once 21's package is installed it is skipped, and 22's weight 1 does not count
        // as higher.
        assertTrue(family.isRedDotPriorityHigherThanSetting(app));
        install("com.promo.installed");
        assertTrue(family.canShowFamilyCard(app));
        assertTrue(family.canShowRedDot(app));
        assertFalse(family.isRedDotPriorityHigherThanSetting(app));

        InfoForShow card = new InfoForShow();
        // Entry 22 is picked even though 21 has priority 9, because 21's package is now installed.
        card.fromJson(family.getInfoForShow(app));
        assertEquals(22, card.getProId());
        reports();
        family.onClickAd(app, card);
        // jump_type 3 opens default_jump_url.
        assertEquals("https://promo.example/family", shadowOf(app).getNextStartedActivity().getDataString());
        // Family click rows carry type=7, against type=10 for the banner.
        assertEquals("type=7&action=2&pkg=com.promo.new&proid=22&extra=&scene=1&code=0&priority=5", reports().get(0));
    }

    @Test
    public void insertScreenOpensItsActivityWhoseButtonsComeBack() {
        config.put("section_insert_screen", "[{\"pro_id\":31,\"pkg_name\":\"com.promo.insert\",\"priority\":5,\"title\":\"Try it\","
                + "\"button_txt\":\"Play\",\"jump_type\":2,\"jump_url\":\"https://promo.example/insert\"},"
                + "{\"pro_id\":32,\"priority\":4,\"title\":\"Other\"}]");
        InsertScreen insertScreen = InsertScreen.getInst();
        insertScreen.setListener(countClose());
        // A built activity is needed, because show starts InsertScreenActivity from it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(insertScreen.canShow(game, 5, true));
        insertScreen.show(game);
        Intent opened = shadowOf(game).getNextStartedActivity();
        // The started intent carries the entry, and building the activity from it fills in the
        // title and the button text.
        InsertScreenActivity screen = Robolectric.buildActivity(InsertScreenActivity.class, opened).setup().get();
        assertEquals("Try it", ((android.widget.TextView) screen.findViewById(R.id.innerpush_title)).getText().toString());
        assertEquals("Play", ((android.widget.TextView) screen.findViewById(R.id.innerpush_action)).getText().toString());

        reports();
        // The action button opens the jump_url from the game activity, finishes the screen and
        // reports action=2.
        screen.findViewById(R.id.innerpush_action).performClick();
        assertEquals("https://promo.example/insert", shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
        // The same intent builds fresh screens for the close button and the back key. After these
        // three exits, the close count reaches 3.
        screen = Robolectric.buildActivity(InsertScreenActivity.class, opened).setup().get();
        screen.findViewById(R.id.innerpush_close).performClick();
        screen = Robolectric.buildActivity(InsertScreenActivity.class, opened).setup().get();
        screen.onBackPressed();
        assertEquals(3, closed[0]);
        List<String> rows = reports();
        assertEquals("type=6&action=2&pkg=com.promo.insert&proid=31&extra=&scene=5&code=0&priority=5", rows.get(0));
        // Index 2 is the close row, with action=3; the row at index 1 is not checked.
        assertEquals("type=6&action=3&pkg=com.promo.insert&proid=31&extra=&scene=5&code=0&priority=5", rows.get(2));
        // Entry 31 is still the next pick after it has been clicked and closed.
        InfoForShowInsertScreen next = insertScreen.getInfoForShowNt(game);
        assertEquals(31, next.getProId());
    }

    @Test
    public void theEntryOfHighestPriorityInItsWindowAndUnderItsLimitsIsChosen() {
        // Times are in seconds, the unit used for start_time and end_time.
        long now = System.currentTimeMillis() / 1000;
        // Entry 1 starts an hour from now and entry 2 ended a minute ago, so both are out. Entry 3
        // may show twice, and entry 4 once per 3600 s.
        config.put("section_banner", "[{\"pro_id\":1,\"priority\":9,\"start_time\":" + (now + 3600) + "},"
                + "{\"pro_id\":2,\"priority\":8,\"end_time\":" + (now - 60) + "},"
                + "{\"pro_id\":3,\"priority\":7,\"show_times\":2},"
                + "{\"pro_id\":4,\"priority\":6,\"interval_time\":3600}]");
        Banner banner = Banner.getInst();
        // Each getInfoForShowNt counts as a show, so 3 comes twice, then 4 once; after that no
        // entry is left and getInfoForShow returns null.
        assertEquals(3, banner.getInfoForShowNt(app).getProId());
        assertEquals(3, banner.getInfoForShowNt(app).getProId());
        assertEquals(4, banner.getInfoForShowNt(app).getProId());
        assertNull(banner.getInfoForShow(app));
        assertFalse(banner.canShow(app, 0, true));
        reports();
        assertFalse(banner.canShowBanner(app));
        // the first entry is out of its time window: code 2
        assertEquals("type=3&action=20&pkg=&proid=0&extra=&scene=0&code=2&priority=0", reports().get(1));
    }
}
