/*
 * Posts the lr request without reporting any result. The map is converted to JSON, UTF-8 encoded,
 * gzipped through AdLoader3.compressRequest and encrypted, then posted with the user agent from
 * DeviceInfo2. A non-200 status is only logged and the response body is never read. Any exception
 * from building or sending breaks out of the request block to a tail that logs it and closes the
 * connection.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

// posts the lr request body to the host
class LrRequestTask implements Runnable {

    final AdLoader3 outer;

    private final Context context;

    /**
     * A raw Map from sendLrRequest; JSONObject turns it into an object whose values are all
     * strings.
     */
    private final Map body;
    private final String url;
    // parity counters; every branch that throws below is guarded by one of them
    private static int guardCount = 0;
    private static int guardIndex = 1;

    LrRequestTask(AdLoader3 outer, Map body, String url, Context context) {
        this.outer = outer;
        this.body = body;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        HttpURLConnection con = null;
        Throwable failure = null;
        request: {
            byte[] encData;
            try {
                JSONObject req = new JSONObject(body);
                byte[] zipData = AdLoader3.compressRequest(req.toString().getBytes(Constants.UTF_8));
                encData = Codec.encryptBytes(zipData);
                // If encryption returns null, the task only logs "build req data error" and ends
                // without opening a connection.
                if (encData != null) {
                    con = (HttpURLConnection) new URL(url).openConnection();
                } else {
                    guardIndex = (guardCount + 27) % 128;
                    AdLogger.logDebug("build req data error");
                }
            } catch (Throwable tr) {
                failure = tr;
                break request;
            }
            if (encData == null) {
                guardCount = (guardIndex + 0x35) % 128;
                IOUtil.close((HttpURLConnection) null);
                guardCount = (guardIndex + 71) % 128;
                if (guardCount % 2 != 0) {
                    ((LrRequestTask) null).hashCode();
                }
                return;
            }

            try {
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setRequestProperty("Connection", "close");
                con.setRequestProperty("Content-Type", "application/octet-stream");
                // The user agent is looked up on the worker thread each time the task runs.
                con.setRequestProperty("User-Agent", DeviceInfo2.getInstance(context).getParam("ua"));
                con.setConnectTimeout(30000);
                con.setReadTimeout(60000);
                con.connect();
                OutputStream outputStream = con.getOutputStream();
                outputStream.write(encData);
                outputStream.flush();
                outputStream.close();
                // No retry is attempted, and the status is only written to the debug log.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    String respCode = con.getResponseCode() + " " + con.getResponseMessage();
                    AdLogger.logDebug("callLR : " + respCode);
                    guardIndex = (guardCount + 77) % 128;
                }
            } catch (Throwable tr) {
                failure = tr;
                break request;
            }

            // The input stream is opened only to close it; after an error status HttpURLConnection
            // throws an IOException here, which is printed before IOUtil.close releases the
            // connection.
            closeStream: {
                if (con != null) {
                    guardCount = (guardIndex + 65) % 128;
                    try {
                        con.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        break closeStream;
                    }
                    guardCount = (guardIndex + 0x47) % 128;
                }
                guardIndex = (guardCount + 63) % 128;
            }
            IOUtil.close(con);
            guardIndex = (guardCount + 0x13) % 128;
        }

        // failure is set only by the two catch blocks above, so a normal run skips this tail.
        if (failure != null) {
            try {
                AdLogger.logDebugWithThrowable("callLR error :", failure);
            } catch (Throwable logFailure) {
                if (con != null) {
                    try {
                        con.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        IOUtil.close(con);
                        throw logFailure;
                    }
                    guardCount = (guardIndex + 73) % 128;
                }
                guardCount = (guardIndex + 0x29) % 128;
                IOUtil.close(con);
                throw logFailure;
            }
            closeStream: {
                if (con != null) {
                    try {
                        con.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        break closeStream;
                    }
                    guardIndex = (guardCount + 0x33) % 128;
                }
                guardIndex = (guardCount + 117) % 128;
            }
            IOUtil.close(con);
            guardIndex = (guardCount + 0x55) % 128;
        }

        guardCount = (guardIndex + 0x31) % 128;
        if (guardCount % 2 != 0) {
            ((LrRequestTask) null).hashCode();
        }
    }
}
