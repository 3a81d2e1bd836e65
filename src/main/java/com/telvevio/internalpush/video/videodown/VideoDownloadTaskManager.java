/*
 * Fetches each promotion video over HTTP into the app's "innerpush_video" folder and records the
 * file against its url. A url whose recorded file still exists is not fetched again.
 * initTaskManager must run before download, which blocks its caller.
 */
package com.telvevio.internalpush.video.videodown;

import android.content.Context;
import android.text.TextUtils;

import com.telvevio.base.util.CMLog;
import com.telvevio.internalpush.utils.SharepreferrenceDown;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the promotion videos to local files, once each.
 */
public class VideoDownloadTaskManager {
    private static final VideoDownloadTaskManager mInstance = new VideoDownloadTaskManager();
    private File mDir;

    public static VideoDownloadTaskManager getInstance() {
        return mInstance;
    }

    public void initTaskManager(Context context) {
        // Creates the folder if it is missing; download writes into mDir.
        mDir = new File(context.getFilesDir(), "innerpush_video");
        mDir.mkdirs();
    }

    /**
     * Blocks until the file is there: its path, or null when it can't be had.
     */
    public String download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = SharepreferrenceDown.getPath(url);
        // A recorded path is reused only while the file exists; a deleted file is fetched again.
        if (path != null && new File(path).exists()) {
            return path;
        }
        // The name comes from the url's hash in hex, so the same url always maps to the same file;
        // a hash of -1 gives "ffffffff.mp4".
        File file = new File(mDir, Integer.toHexString(url.hashCode()) + ".mp4");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, redirects included, gives null and records nothing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                CMLog.d("internal_push", "video download failed " + connection.getResponseCode() + ": " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            // On any failure nothing is recorded, so the next call fetches again and overwrites a
            // partial file.
            e.printStackTrace();
            return null;
        }
        // Recorded only after a full copy, so getPath returns only finished files.
        SharepreferrenceDown.putPath(url, file.getPath());
        return file.getPath();
    }
}
