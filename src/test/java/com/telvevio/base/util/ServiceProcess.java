package com.telvevio.base.util;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.telvevio.base.util.ipc.IpcProvider;
import com.telvevio.data.report.service.DataReportSerivce;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Android's part under Robolectric, where one JVM plays both processes: the game's process is
 * seen, except while the provider or a started service runs in the service process that the
 * manifest gives them.
 */
public class ServiceProcess {
    public static final String CLIENT = "com.ixvotec.libcmplayadtestforunity";
    public static final String SERVICE = CLIENT + ":service";

    public static void start() {
        // The provider's authority is the client package plus ".innerpush_provider". The JVM then
        // acts as the game's process.
        Robolectric.setupContentProvider(Provider.class, CLIENT + ".innerpush_provider");
        ShadowApplication.setProcessName(CLIENT);
    }

    public static void run(Runnable runnable) {
        // The finally restores the game's process even if the runnable throws, so later code never
        // runs as the service.
        ShadowApplication.setProcessName(SERVICE);
        try {
            runnable.run();
        } finally {
            ShadowApplication.setProcessName(CLIENT);
        }
    }

    /** Runs each service started so far, in order. */
    public static void runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each getNextStartedService takes the intent off the queue, so a later call runs only the
        // services started since.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            final Intent started = intent;
            run(() -> Robolectric.buildService(DataReportSerivce.class, started).create().startCommand(0, 1));
        }
    }

    public static class Provider extends IpcProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A lambda cannot assign a local, so the result goes through a one-slot array.
            Uri[] result = new Uri[1];
            // The provider's insert runs as the service process, where the manifest places it.
            run(() -> result[0] = super.insert(uri, values));
            return result[0];
        }
    }
}
