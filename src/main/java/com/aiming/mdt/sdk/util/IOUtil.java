/*
 * Static stream and connection helpers that swallow close errors, plus a file-to-text reader and a
 * connectivity check.
 */
package com.aiming.mdt.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class IOUtil {

    /**
     * Null is ignored, and an IOException from close is dropped.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * HttpURLConnection isn't Closeable, so this overload disconnects it instead.
     */
    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Moves data in 4096-byte chunks until read returns -1; neither stream is closed or flushed
     * here.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * The whole file as text, or null when it is missing or can't be read.
     */
    public static String toString(File file, String charset) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // also yields null.
            return out.toString(charset);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True with no ConnectivityManager, with no active network, or with one that is not
        // connected.
        return info == null || !info.isConnected();
    }
}
