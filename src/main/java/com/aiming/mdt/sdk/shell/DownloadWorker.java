/*
 * Downloads one file by writing into fileName.tmp beside the target and renaming it on success, so
 * the final name never holds a partial body. Every failure returns null.
 */
package com.aiming.mdt.sdk.shell;

import com.aiming.mdt.sdk.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWorker {
    private static final DownloadWorker instance = new DownloadWorker();

    public static DownloadWorker getInstance() {
        return instance;
    }

    /**
     * Downloads url into dir/fileName; the file, or null when the download fails.
     */
    public File download(File dir, String fileName, String url) {
        File file = new File(dir, fileName);
        File part = new File(dir, fileName + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            // A non-200 status returns before the temporary file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            IOUtil.copy(in, out);
            // Closed before the rename so that all bytes are written out.
            out.close();
            // If the rename fails, null is returned and the .tmp file stays.
            return part.renameTo(file) ? file : null;
        } catch (Exception e) {
            // An exception removes the partial file; delete is harmless when the file was never
            // made.
            part.delete();
            return null;
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
            IOUtil.close(connection);
        }
    }
}
