package com.telvevio.base.util.ipc;

import android.content.ContentValues;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

/**
 * Android's part under Robolectric, where one JVM plays both processes: the provider's calls run
 * in the service process that the manifest gives it, and the caller's process is seen again after.
 */
public class ServiceProcessProvider extends IpcProvider {
    public static final String CLIENT = "com.ixvotec.libcmplayadtestforunity";
    public static final String SERVICE = CLIENT + ":service";

    public static void install() {
        Robolectric.setupContentProvider(ServiceProcessProvider.class, CLIENT + ".innerpush_provider");
        ShadowApplication.setProcessName(CLIENT);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ShadowApplication.setProcessName(SERVICE);
        try {
            return super.insert(uri, values);
        } finally {
            ShadowApplication.setProcessName(CLIENT);
        }
    }
}
