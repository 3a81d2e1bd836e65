/*
 * Checks that IpcTest calls reach the service side in three settings: from the client process,
 * where the service's answers come back; inside the service process, where the call runs directly;
 * and with a content provider registered outside the service process, where the fallback values
 * come back.
 */
package com.telvevio.base.util.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvevio.base.util.RuntimeCheck;
import com.telvevio.base.util.ServiceProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class IpcCallTest {

    @Before
    public void setUp() {
        // Run before each test, since all three tests call IpcTest after the service process has
        // been started.
        ServiceProcess.start();
    }

    @Test
    public void clientCallsComeBackWithTheServiceAnswer() {
        assertFalse(RuntimeCheck.IsServiceProcess());
        IpcTest.getInstance().ipc_Test();
        assertEquals(2, IpcTest.getInstance().ipc_Test(true, 7));
        assertEquals("这是服务进程调用的test", IpcTest.getInstance().ipc_Test(5, "x"));
    }

    @Test
    public void inTheServiceProcessTheCallRunsDirectly() {
        ShadowApplication.setProcessName(ServiceProcess.SERVICE);
        assertTrue(RuntimeCheck.IsServiceProcess());
        assertEquals(2, IpcTest.getInstance().ipc_Test(false, 7));
    }

    @Test
    public void aProviderOutsideTheServiceProcessRefusesAndTheFallbackIsReturned() {
        Robolectric.setupContentProvider(IpcProvider.class, ServiceProcess.CLIENT + ".innerpush_provider");
        // The fallback returns the int argument unchanged (7) and an empty string, where the
        // service answered 2 and its fixed text.
        assertEquals(7, IpcTest.getInstance().ipc_Test(true, 7));
        assertEquals("", IpcTest.getInstance().ipc_Test(5, "x"));
    }
}
