/*
 * Sends one impression ping. run opens a connection to the trimmed tracker URL with 30-second
 * connect and read timeouts and redirects followed, then logs the response code and message. It
 * then closes the response stream and passes the connection to IOUtil.close on every path. Request
 * failures are logged, not thrown; only a Throwable raised while logging them is rethrown, after
 * the same cleanup. CampaignManager2 creates one task per tracker URL.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.util.IOUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class ImprRequestTask implements Runnable {
    final CampaignManager2 campaignManager;
    final String url;
    private static int primaryCounter = 1;
    private static int secondaryCounter = 0;

    ImprRequestTask(CampaignManager2 campaignManager, String url) {
        this.campaignManager = campaignManager;
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection httpURLConnection = null;
        // The failure is kept rather than handled inside the catch, so both outcomes share the
        // stream-closing cleanup below.
        Throwable requestError = null;
        try {
            // A null url throws NullPointerException, and a URL whose connection is not an
            // HttpURLConnection fails the cast; both end up in requestError.
            httpURLConnection = (HttpURLConnection) new URL(this.url.trim()).openConnection();
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setInstanceFollowRedirects(true);
            // getResponseCode does not throw for 4xx or 5xx statuses, so those are still logged as
            // "impr success".
            httpURLConnection.connect();
            AdLogger.logDebug("impr success :" + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage());
        } catch (Throwable th) {
            requestError = th;
        }
        if (requestError == null) {
            if (httpURLConnection != null) {
                int state = secondaryCounter;
                int next = (state & 99) + (state | 99);
                primaryCounter = next % 128;
                try {
                    // For error statuses getInputStream throws an IOException, such as
                    // FileNotFoundException for 404. That is logged as "imprRequest error", and
                    // the connection is still closed afterwards.
                    httpURLConnection.getInputStream().close();
                    if (next % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                    int current = primaryCounter;
                    secondaryCounter = ((current ^ 49) + ((current & 49) << 1)) % 128;
                } catch (IOException e) {
                    AdLogger.logDebugWithThrowable("imprRequest error", e);
                }
            } else {
                int current = primaryCounter;
                secondaryCounter = ((current ^ 49) + ((current & 49) << 1)) % 128;
            }
            // IOUtil.close is called with the connection on this path even when it is null.
            IOUtil.close(httpURLConnection);
            int after = secondaryCounter;
            primaryCounter = (((after | 55) << 1) - (after ^ 55)) % 128;
        } else {
            try {
                // Logging the request error is itself guarded, because a failure there must still
                // release the connection before propagating.
                AdLogger.logDebugWithThrowable("impr error :", requestError);
            } catch (Throwable logError) {
                // Logging failed: release the connection, then propagate the failure
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.getInputStream().close();
                    } catch (IOException e) {
                        AdLogger.logDebugWithThrowable("imprRequest error", e);
                        IOUtil.close(httpURLConnection);
                        // The logging failure is rethrown rather than the stream-close
                        // IOException, which has already been logged.
                        throw logError;
                    }
                    int state = secondaryCounter;
                    primaryCounter = ((state & 27) + (state | 27)) % 128;
                }
                int state = secondaryCounter;
                primaryCounter = ((state ^ 85) + ((state & 85) << 1)) % 128;
                IOUtil.close(httpURLConnection);
                // When the connection is null or its stream closed cleanly, the connection is
                // released and the logging failure is rethrown.
                throw logError;
            }
            if (httpURLConnection != null) {
                try {
                    // The connection may already exist when the failure came later, for example a
                    // read timeout inside getResponseCode, so its stream is still closed; an error
                    // from that close is logged.
                    httpURLConnection.getInputStream().close();
                    int state = primaryCounter;
                    int next = (state ^ 70) + ((state & 70) << 1);
                    secondaryCounter = (~next + (next << 1)) % 128;
                    int current = primaryCounter;
                    secondaryCounter = (((current | 31) << 1) - (current ^ 31)) % 128;
                } catch (IOException e) {
                    AdLogger.logDebugWithThrowable("imprRequest error", e);
                }
            } else {
                int current = primaryCounter;
                secondaryCounter = (((current | 31) << 1) - (current ^ 31)) % 128;
            }
            // The error path also passes the connection to IOUtil.close, null or not, so the task
            // releases it whether or not the request succeeded.
            IOUtil.close(httpURLConnection);
            int after = secondaryCounter;
            primaryCounter = (((after | 113) << 1) - (after ^ 113)) % 128;
        }
        int state = secondaryCounter;
        int check = ((state | 91) << 1) - (state ^ 91);
        primaryCounter = check % 128;
        if (check % 2 != 0) {
            return;
        }
        ((ImprRequestTask) null).objectHashCode();
    }

    private int objectHashCode() {
        return super.hashCode();
    }
}
