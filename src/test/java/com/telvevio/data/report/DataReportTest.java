/*
 * Exercises UnityDataUtil's reporting against a LoopbackServer whose nextRow gives each request as
 * its path, a space, then the parameters. setUp turns reporting on and initialises two addresses,
 * /game and /inner, each with its own format and id pair. reportInServiceProcess sends a row from
 * inside the service process, while a plain call from the game process only starts the report
 * service until runStartedServices runs it. The tests cover saving and falling back on the config,
 * routing by table, the doReport switch, public values, network listeners and ad rows.
 */
package com.telvevio.data.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telvevio.ad.adtimingsdk.CMPADTInfocReport;
import com.telvevio.base.util.ServiceProcess;
import com.telvevio.data.report.service.NetWorkChangeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class DataReportTest {
    private LoopbackServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        context = RuntimeEnvironment.getApplication();
        ServiceProcess.start();
        UnityDataUtil.setDoReport(true);
        // The numbers pair up by address, as the assertions below show: fmt1 with commonid=11 and
        // myid=12 on /game rows, fmtInner1 with 21 and 22 on /inner rows.
        UnityDataUtil.init(context, "gp", "gp1", "fmt1", "fmtInner1", 11, 21, 12, 22, server.url("/game"), server.url("/inner"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void reportInServiceProcess(final String table, final String params) {
        // Without ServiceProcess.run, the same call would only start the report service, as
        // aRowFromTheGameProcessIsReportedThroughTheService shows.
        ServiceProcess.run(() -> UnityDataUtil.reportNeituiSdkApp(context, table, params, false));
    }

    @Test
    public void unityInitDataSavesTheConfigAndAnEmptyFormatVersionFallsBackOnIt() throws Exception {
        // Cleared so that getNextStartedService below returns the service that unityInitData
        // starts, whose extra_type is 1.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        UnityDataUtil.unityInitData(context, "gp", "gp2", "fmt2", "fmtInner2", 31, 41, 32, 42, server.url("/game"), server.url("/inner"));
        assertEquals("fmt2", context.getSharedPreferences("dataonfig", 0).getString("fmtPath", null));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getIntExtra("extra_type", 0));

        // Re-initialising with an empty format and null or zero values still yields fmt2, 31 and
        // 32 on the next /game row, all taken from the config saved above.
        UnityDataUtil.init(context, null, null, "", null, 0, 0, 0, 0, null, null);
        reportInServiceProcess("game_level", "level=3");
        assertTrue(server.nextRow().startsWith("/game tablename=game_level&fmt=fmt2&commonid=31&myid=32&level=3&network="));
    }

    @Test
    public void rowsOfInnerTablesAndGameTablesReachTheirAddresses() throws Exception {
        // telvevio_push goes to /inner with the inner format and ids, game_level goes to /game,
        // and the rows come back in the order they were sent.
        reportInServiceProcess("telvevio_push", "a=1");
        // A leading & in the params is not doubled: the row below reads ...&myid=12&b=2, not
        // &&b=2.
        reportInServiceProcess("game_level", "&b=2");
        assertTrue(server.nextRow().startsWith("/inner tablename=telvevio_push&fmt=fmtInner1&commonid=21&myid=22&a=1&network="));
        assertTrue(server.nextRow().startsWith("/game tablename=game_level&fmt=fmt1&commonid=11&myid=12&b=2&network="));
    }

    @Test
    public void aRowFromTheGameProcessIsReportedThroughTheService() throws Exception {
        UnityDataUtil.reportNeituiSdkApp(context, "game_level", "c=3", false);
        // The report from the game process only starts the report service; running the started
        // services is what sends the row to the server.
        ServiceProcess.runStartedServices();
        assertTrue(server.nextRow().startsWith("/game tablename=game_level&fmt=fmt1&commonid=11&myid=12&c=3&network="));
    }

    @Test
    public void nothingIsSentWhileReportingIsOff() throws Exception {
        UnityDataUtil.setDoReport(false);
        assertFalse(UnityDataUtil.getDoReport());
        assertFalse(UnityDataUtil.getGdprConsent(context));
        // This row is dropped, so the first row the server holds is the on=1 row sent after
        // reporting is switched back on.
        reportInServiceProcess("game_level", "off=1");
        UnityDataUtil.setDoReport(true);
        reportInServiceProcess("game_level", "on=1");
        assertTrue(server.nextRow().contains("&on=1&"));
    }

    @Test
    public void rowsCarryThePublicValuesAndTheLifecycleIsReported() throws Exception {
        UnityDataUtil.setAppsflyerDeviceId("af-1");
        UnityDataUtil.setExtralPublicValues("abtest=b");
        // The public values join channel, childchannel, the device id set above, the SDK version
        // and the extra values, in that order.
        assertEquals("channel=gp&childchannel=gp1&appsflyerid=af-1&sdkversion=3.1.7&abtest=b", UnityDataUtil.getPublicValues());
        // onResume sends a telvevio_game_state row with action=1 to the inner address, and the
        // public values are appended at its end.
        ServiceProcess.run(UnityDataUtil::onResume);
        String row = server.nextRow();
        assertTrue(row, row.startsWith("/inner tablename=telvevio_game_state&fmt=fmtInner1&commonid=21&myid=22&action=1&network="));
        assertTrue(row.endsWith("&channel=gp&childchannel=gp1&appsflyerid=af-1&sdkversion=3.1.7&abtest=b"));
    }

    @Test
    public void networkListenersHearEachChangeOnce() {
        List<Integer> heard = new ArrayList<>();
        NetWorkChangeReceiver.registerNetworkListener(heard::add);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi gives type 1 to the listener, the repeated broadcast adds nothing, and a
        // null active network then gives 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // [1, 0] rather than [1, 1, 0]: the second broadcast of the same network state is not
        // passed on.
        assertEquals(Arrays.asList(1, 0), heard);
    }

    @Test
    public void adEventsReachTheInnerAddressAsTelvevioAds() throws Exception {
        // In the row, action_ad_click appears as action=2 and the video report appears as scene=5.
        ServiceProcess.run(() -> CMPADTInfocReport.reportADTVideo(CMPADTInfocReport.action_ad_click, 0, 0));
        String row = server.nextRow();
        assertTrue(row, row.startsWith("/inner tablename=telvevio_ads&fmt=fmtInner1&commonid=21&myid=22&uptime2="));
        assertTrue(row.contains("&scene=5&action=2&failure=0&retry_show=0&network="));
    }
}
