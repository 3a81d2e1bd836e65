/*
 * A singleton that hands each NetworkInfo to a LoadExecutor thread, where request fills in its
 * responseCode and respMsg. The callback runs on that worker thread, not on the main thread. Any
 * HTTP status counts as a response, so callers must read getResponseCode to tell 200 from 500;
 * only exceptions reach onFail.
 */
package com.aiming.mdt.sdk.common.network;

import android.content.Context;

import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs a request on the SDK's executor; the callback, when there is one, hears the response or
 * the failure. A POST without content fails before it is sent.
 */
public class NetworkExecutor {
    private static final NetworkExecutor instance = new NetworkExecutor();

    public static NetworkExecutor getInstance() {
        return instance;
    }

    public void doNetRequest(Context context, final NetworkInfo info, final NetCallback callback) {
        LoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request(info);
                } catch (Exception e) {
                    // On failure respMsg holds the exception text, and responseCode keeps whatever
                    // was set before, 0 when no response came.
                    info.respMsg = e.toString();
                    if (callback != null) {
                        callback.onFail(info, e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResp(info);
                }
            }
        });
    }

    private void request(NetworkInfo info) throws IOException {
        // A POST must carry content; a GET may have none.
        if ("POST".equals(info.method) && info.reqContent == null) {
            throw new IOException("empty request content");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
        try {
            connection.setRequestMethod(info.method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            if (info.headers != null) {
                for (Map.Entry<String, String> header : info.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Content is written for any method that has it, GET included, before the response
            // code is read.
            if (info.reqContent != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(info.reqContent);
                out.close();
            }
            info.responseCode = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Bodies of 400 and above are not read. For example, a 404 gives "404 Not Found " with
            // an empty tail, while a 200 with body ok gives "200 OK ok".
            if (info.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                IOUtil.copy(connection.getInputStream(), body);
            }
            info.respMsg = info.responseCode + " " + connection.getResponseMessage() + " " + body.toString("UTF-8");
        } finally {
            IOUtil.close(connection);
        }
    }
}
