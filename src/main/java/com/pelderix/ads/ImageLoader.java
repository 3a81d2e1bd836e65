/*
 * Fetches an ad image on LoadExecutor, away from the main thread. It caches the image in the app's
 * cache dir under a name derived from the url. The bytes, or an error, reach the callback on the
 * main thread.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.DownloadWorker;
import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Loads an ad image into the app's cache dir, once per url, and hands its bytes to the callback on
 * the main thread; the callback may be null (a preload).
 */
public class ImageLoader {
    /**
     * One shared instance serves every caller.
     */
    private static final ImageLoader instance = new ImageLoader();

    public interface LoadCallback {
        void onSuccess(byte[] bytes);

        void onError(String error);
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(final Context context, final String url, final LoadCallback callback) {
        LoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = load(context, url);
                if (callback == null) {
                    return;
                }
                // Both the success and the error callback run on the main thread, even though the
                // load ran on the executor.
                AdtAds.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bytes != null) {
                            callback.onSuccess(bytes);
                        } else {
                            callback.onError("image load error");
                        }
                    }
                });
            }
        });
    }

    private byte[] load(Context context, String url) {
        // A null url gives null bytes, which the callback receives as "image load error".
        if (url == null) {
            return null;
        }
        FileInputStream in = null;
        try {
            // The cache file is named from a digest of the url. Later loads of the same url read
            // the existing file instead of downloading it again.
            String name = FileNames.digestUtf8(url);
            File file = new File(context.getCacheDir(), name);
            if (!file.exists()) {
                // download can give null. The check below turns that into a null result.
                file = DownloadWorker.getInstance().download(context.getCacheDir(), name, url);
            }
            if (file == null) {
                return null;
            }
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IOUtil.copy(in, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the input stream on every exit, including when a read fails.
            IOUtil.close(in);
        }
    }
}
