/*
 * Fetches the advertising id by binding to Google Play services' identifier service and calling it
 * over a raw Binder transaction. The calling thread blocks for up to five seconds while it waits
 * for the binding callback. The connection hands that callback's binder over through a one-slot
 * queue. Every failure path returns null instead of throwing.
 */
package com.pelderix.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' identifier service; null on the main thread,
 * without Play services, or when the service doesn't answer.
 */
public class AdIdHelper {

    public static class AdIdInfo {
        private final String id;

        AdIdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdIdInfo getAdvertisingIdInfo(Context context) {
        // The blocking wait below would hold up the thread that delivers onServiceConnected, so a
        // call from the main thread could only time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            // Play services must be installed for the bind to work. NameNotFoundException means it
            // is absent.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // The queue holds one binder. offer drops any later binder instead of blocking the
        // callback thread.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            // If bindService returns false, the method returns here, before the try whose finally
            // unbinds.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits up to five seconds for onServiceConnected. A timeout returns null, and the
            // finally block still unbinds.
            IBinder binder = binders.poll(5, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // readException raises any error the service wrote into the reply. The catch below
            // turns it into null.
            binder.transact(1, data, reply, 0);
            reply.readException();
            return new AdIdInfo(reply.readString());
        } catch (Exception e) {
            return null;
        } finally {
            // This finally block runs on every exit after a successful bind. It frees both parcels
            // and unbinds the connection.
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
