/*
 * Shows how the facade handles a failed init. Config is served only under "facade-app", so
 * initForJava with "missing-app" reports the queued interstitial request as failed. A second
 * initForJava with the served key then replays that request, and this time it loads. The listener
 * is a dynamic proxy that records method names in call order. UnityPlayer.messages stays empty,
 * which shows that the Java path sends nothing to Unity.
 */
package com.telvevio.ad.adtimingsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telvevio.base.util.ServiceProcess;
import com.telvevio.data.report.UnityDataUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class CMPAdtimingSDKInitFailsTest {
    private LoopbackServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFailedInitFailsThePendingRequestsAndALaterInitReplaysThem() throws Exception {
        server = new LoopbackServer();
        Activity game = CMPAdtimingSDKTest.game(server, "facade-app");
        // Registers the IPC provider and sets the process name before UnityDataUtil.init reports
        // through it.
        ServiceProcess.start();
        UnityDataUtil.init(game, "gp", "gp1", "fmt1", "fmtInner1", 11, 21, 12, 22, server.url("/game"), server.url("/inner"));
        final List<String> heard = new ArrayList<>();
        // Every listener method call appends its name to heard, whatever its arguments are.
        IAdListener listener = (IAdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAdListener.class},
                (proxy, method, args) -> heard.add(method.getName()));
        CMPAdtimingSDK.initForJava(game, "missing-app", "801", "802", "803", listener);
        // Made right after the failing init; after idle, its load failure is the only callback
        // heard.
        CMPAdtimingSDK.requestInterstitial();
        CMPAdtimingSDKTest.idle();
        assertEquals("[onInterstitialAdLoadFailed]", heard.toString());

        // Only the listener hears the replayed request, so onInterstitialAdLoaded follows the
        // earlier failure.
        CMPAdtimingSDK.initForJava(game, "facade-app", "801", "802", "803", listener);
        CMPAdtimingSDKTest.idle();
        assertEquals("[onInterstitialAdLoadFailed, onInterstitialAdLoaded]", heard.toString());
        assertEquals("[]", UnityPlayer.messages.toString());
    }
}
