/*
 * Performs the network half of AdLoader5.loadAd. It serializes params, gzips and encrypts them,
 * posts them to the /cl URL and reports the outcome to the listener. Parsing goes back to the
 * owning AdLoader5 through parseCampaignList. Unlike requestCampaign, it neither returns nor
 * caches the raw response.
 */
package com.pelderix.ads;

import android.text.TextUtils;

import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class AdLoader5Task implements Runnable {
    final AdLoader4.LoadCallback listener;
    final String url;
    final String userAgent;
    final JSONObject params;
    /**
     * Owning loader, used only for parseCampaignList.
     */
    final AdLoader5 loader;

    AdLoader5Task(AdLoader5 loader, final JSONObject params,
                  AdLoader4.LoadCallback listener, String url, String ua) {
        this.loader = loader;
        this.params = params;
        this.listener = listener;
        this.url = url;
        this.userAgent = ua;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        // Set to true only immediately before onAdLoaded is invoked, and only when a listener
        // exists.
        boolean loaded = false;
        try {
            // The order matters: the UTF-8 JSON is compressed first and the compressed bytes are
            // then encrypted, so the receiver must decrypt before it can gunzip.
            byte[] data = AdLoader5.gzipCompress(params.toString().getBytes(Constants.UTF_8));
            data = Codec.encryptBytes(data);
            AdLogger.logDebug(params.toString());
            // A null from encryptBytes skips the connection and reports "build req data error".
            if (data != null) {
                conn = (HttpURLConnection) (new URL(url)).openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("User-Agent", userAgent);
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(60000);
                conn.connect();
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                // A non-200 response is logged with its code and message, but the listener
                // receives "empty campaign".
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                    ByteArrayOutputStream averageContent = new ByteArrayOutputStream(1024);
                    IOUtil.copy(inputStream, averageContent);
                    inputStream.close();
                    conn.disconnect();
                    String campaignListStr = averageContent.toString("UTF-8");
                    if (!TextUtils.isEmpty(campaignListStr)) {
                        PlacementConfig placement = loader.parseCampaignList(campaignListStr);
                        if (placement == null) {
                            if (listener != null) {
                                listener.onAdFailed("empty campaign");
                            }
                            return;
                        }
                        // Only the first popped campaign is delivered; the task does nothing with
                        // any others in the parsed list.
                        if (placement.getCampaigns().size() > 0) {
                            AdData campaign =
                                    placement.getCampaigns().pop();
                            if (campaign == null) {
                                if (listener != null) {
                                    listener.onAdFailed("empty campaign");
                                }
                                return;
                            }
                            AdLogger.logDebug("campaign:" + campaign.toString());
                            if (listener != null) {
                                loaded = true;
                                listener.onAdLoaded(campaign);
                            }
                        } else {
                            if (listener != null) {
                                listener.onAdFailed("empty campaign");
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onAdFailed("empty body");
                        }
                    }
                } else {
                    String msg = conn.getResponseCode() + " " + conn.getResponseMessage();
                    AdLogger.logDebug("cl : " + msg);
                    if (listener != null) {
                        listener.onAdFailed("empty campaign");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdFailed("build req data error");
                }
            }
        } catch (Throwable t) {
            AdLogger.logDebugWithThrowable("cl error:", t);
            // A throw from the listener's own onAdLoaded is not a failed load.
            if (listener != null && !loaded) {
                listener.onAdFailed("empty campaign");
            }
        } finally {
            // Runs on every path, including after a successful read; it closes the stream that was
            // read, if any, without asking the connection for it again. An IOException from the
            // close is printed and ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The connection is released on every path, including the early returns for an empty
            // or null campaign.
            IOUtil.close(conn);
        }
    }
}
