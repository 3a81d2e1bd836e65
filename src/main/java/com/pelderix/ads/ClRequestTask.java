/*
 * Runs the cl request on a LoadExecutor thread and turns its outcome into callback calls. The JSON
 * body is encoded as UTF-8 bytes, gzipped through AdLoader3.compressRequest and then passed to
 * Codec.encryptBytes, and the result is posted as an octet stream. On HTTP 200 the UTF-8 response
 * goes to outer.parseCampaignList, and one popped campaign is handed to onAdLoaded. The labeled
 * request block routes any thrown Throwable to a shared tail that logs it, reports "empty
 * campaign" and closes the connection. Every normal path closes the connection and returns inside
 * the block.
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

// posts the cl request body and hands the first returned campaign to the callback
class ClRequestTask implements Runnable {

    /**
     * Used only to parse the response through parseCampaignList.
     */
    final AdLoader3 outer;

    private final AdLoader4.LoadCallback callback;

    private final JSONObject body;

    /**
     * Sent as the User-Agent header; loadPlacement supplies it from DeviceInfo2.
     */
    private final String uag;

    private final String url;
    // parity counters; every branch that throws below is guarded by one of them
    private static int guardCount = 0;
    private static int guardIndex = 1;

    /**
     * Stores each argument as given; the payload is serialised only inside run.
     */
    ClRequestTask(AdLoader3 outer, JSONObject payload, AdLoader4.LoadCallback callback, String url, String uag) {
        this.outer = outer;
        this.body = payload;
        this.callback = callback;
        this.url = url;
        this.uag = uag;
    }

    @Override
    public void run() {
        guardCount = (guardIndex + 0x17) % 128;
        HttpURLConnection httpurlconnection = null;
        Throwable failure = null;
        // Each catch inside this block stores its throwable in failure and breaks out, so the code
        // after the block runs only for those failures.
        request: {
            byte[] reqData;
            try {
                // The body is serialised twice, once to be encoded and once for the debug log, so
                // both show the same JSON.
                reqData = Codec.encryptBytes(AdLoader3.compressRequest(body.toString().getBytes(Constants.UTF_8)));
                AdLogger.logDebug(body.toString());
                if (guardCount % 2 != 0) {
                    ((ClRequestTask) null).hashCode();
                }
                // A connection is opened only if encryption produced bytes; otherwise the null
                // check below reports "build req data error" and no request is made.
                if (reqData != null) {
                    httpurlconnection = (HttpURLConnection) new URL(url).openConnection();
                }
            } catch (Throwable e) {
                failure = e;
                break request;
            }
            if (reqData == null) {
                guardIndex = (guardCount + 0x0b) % 128;
                if (callback != null) {
                    guardCount = (guardIndex + 0x6f) % 128;
                    try {
                        callback.onAdFailed("build req data error");
                        if (guardCount % 2 != 0) {
                            int trap = ((Object[]) null).length;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break request;
                    }
                }
                IOUtil.close((HttpURLConnection) null);
                guardIndex = (guardCount + 0x49) % 128;
                if (guardIndex % 2 == 0) {
                    int trap = ((Object[]) null).length;
                }
                return;
            }

            boolean responseOk;
            boolean emptyBody = false;
            PlacementConfig holder = null;
            try {
                httpurlconnection.setDoInput(true);
                httpurlconnection.setDoOutput(true);
                httpurlconnection.setUseCaches(false);
                httpurlconnection.setRequestProperty("Connection", "close");
                httpurlconnection.setRequestProperty("Content-Type", "application/octet-stream");
                httpurlconnection.setRequestProperty("User-Agent", uag);
                // Timeouts are in milliseconds: 30 seconds to connect and 60 seconds to read.
                httpurlconnection.setConnectTimeout(30000);
                httpurlconnection.setReadTimeout(60000);
                httpurlconnection.connect();
                OutputStream outputstream = httpurlconnection.getOutputStream();
                outputstream.write(reqData);
                outputstream.flush();
                outputstream.close();
                // Only status 200 counts as success; any other code, including other 2xx codes, is
                // logged with its message and treated as a failure.
                responseOk = httpurlconnection.getResponseCode() == HttpURLConnection.HTTP_OK;
                if (responseOk) {
                    InputStream inputStream = httpurlconnection.getInputStream();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
                    IOUtil.copy(inputStream, stream);
                    inputStream.close();
                    httpurlconnection.disconnect();
                    // The whole body is buffered in memory before decoding; a zero-length body
                    // takes the "empty body" path instead of being parsed.
                    String resp = stream.toString("UTF-8");
                    emptyBody = TextUtils.isEmpty(resp);
                    if (!emptyBody) {
                        holder = outer.parseCampaignList(resp);
                    }
                } else {
                    String status = httpurlconnection.getResponseCode() + " "
                            + httpurlconnection.getResponseMessage();
                    AdLogger.logDebug("cl : " + status);
                }
            } catch (Throwable e) {
                failure = e;
                break request;
            }

            // A non-200 reply is reported as "empty campaign", the same reason used when no
            // campaign is found, so callers cannot tell the two apart.
            if (!responseOk) {
                if (callback != null) {
                    guardIndex = (guardCount + 0x49) % 128;
                    try {
                        callback.onAdFailed("empty campaign");
                    } catch (Throwable e) {
                        failure = e;
                        break request;
                    }
                    guardIndex = (guardCount + 65) % 128;
                }
            } else if (emptyBody) {
                guardCount = (guardIndex + 47) % 128;
                try {
                    if (guardCount % 2 != 0) {
                        int trap = 38 / 0;
                    }
                } catch (Throwable e) {
                    failure = e;
                    break request;
                }
                if (callback != null) {
                    guardCount = (guardIndex + 0x57) % 128;
                    try {
                        callback.onAdFailed("empty body");
                    } catch (Throwable e) {
                        failure = e;
                        break request;
                    }
                    guardCount = (guardIndex + 0x5d) % 128;
                }
                // The input stream is closed even though the connection was already disconnected
                // after reading; an IOException here is only printed, and IOUtil.close still runs.
                closeStream: {
                    if (httpurlconnection != null) {
                        guardIndex = (guardCount + 0x4d) % 128;
                        try {
                            if (guardIndex % 2 == 0) {
                                httpurlconnection.getInputStream().close();
                                int trap = ((Object[]) null).length;
                            } else {
                                httpurlconnection.getInputStream().close();
                            }
                        } catch (IOException ioexception) {
                            ioexception.printStackTrace();
                            break closeStream;
                        }
                    }
                    guardIndex = (guardCount + 19) % 128;
                }
                IOUtil.close(httpurlconnection);
                guardCount = (guardIndex + 0x4d) % 128;
                if (guardCount % 2 != 0) {
                    ((ClRequestTask) null).hashCode();
                }
                return;
            } else {
                // Only the one campaign taken by pop is delivered; any others the parser returned
                // are not passed on.
                AdData campaign = null;
                if (holder != null) {
                    guardCount = (guardIndex + 125) % 128;
                    boolean hasCampaigns;
                    try {
                        if (guardCount % 2 != 0) {
                            int size = holder.getCampaigns().size();
                            int trap = ((Object[]) null).length;
                            hasCampaigns = size > 0;
                        } else {
                            hasCampaigns = holder.getCampaigns().size() > 0;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break request;
                    }
                    // An empty campaign list, like a null parse result, leaves campaign null and
                    // leads to the "empty campaign" report below.
                    if (hasCampaigns) {
                        guardCount = (guardIndex + 95) % 128;
                        try {
                            campaign = holder.getCampaigns().pop();
                            if (campaign != null) {
                                AdLogger.logDebug("campaign:" + campaign.toString());
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break request;
                        }
                    }
                }
                if (campaign != null) {
                    if (callback != null) {
                        // If onAdLoaded throws, control goes to the failure tail, so the same
                        // callback then also receives onAdFailed.
                        guardIndex = (guardCount + 0x4d) % 128;
                        try {
                            if (guardIndex % 2 != 0) {
                                callback.onAdLoaded(campaign);
                            } else {
                                callback.onAdLoaded(campaign);
                                int trap = 31 / 0;
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break request;
                        }
                    }
                    closeStream: {
                        if (httpurlconnection != null) {
                            guardIndex = (guardCount + 0x51) % 128;
                            try {
                                if (guardIndex % 2 != 0) {
                                    httpurlconnection.getInputStream().close();
                                } else {
                                    httpurlconnection.getInputStream().close();
                                    int trap = ((Object[]) null).length;
                                }
                            } catch (IOException ioexception) {
                                ioexception.printStackTrace();
                                break closeStream;
                            }
                            guardIndex = (guardCount + 0x71) % 128;
                        }
                        guardIndex = (guardCount + 0x4f) % 128;
                    }
                    IOUtil.close(httpurlconnection);
                    guardIndex = (guardCount + 0x65) % 128;
                    if (guardIndex % 2 == 0) {
                        int trap = ((Object[]) null).length;
                    }
                    return;
                }
                if (callback != null) {
                    guardCount = (guardIndex + 0x39) % 128;
                    try {
                        if (guardCount % 2 != 0) {
                            callback.onAdFailed("empty campaign");
                            int trap = ((Object[]) null).length;
                        } else {
                            callback.onAdFailed("empty campaign");
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break request;
                    }
                    guardCount = (guardIndex + 13) % 128;
                }
                guardIndex = (guardCount + 125) % 128;
            }

            // Reached after a non-200 reply or when no campaign was found, once the callback has
            // been told.
            closeStream: {
                if (httpurlconnection != null) {
                    guardIndex = (guardCount + 0x6d) % 128;
                    try {
                        httpurlconnection.getInputStream().close();
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                        break closeStream;
                    }
                    guardIndex = (guardCount + 0x7b) % 128;
                }
                guardIndex = (guardCount + 1) % 128;
            }
            IOUtil.close(httpurlconnection);
            guardIndex = (guardCount + 67) % 128;
            return;
        }

        // Shared failure tail: it logs the throwable and reports "empty campaign" whatever the
        // actual cause was.
        try {
            AdLogger.logDebugWithThrowable("cl error:", failure);
            if (callback != null) {
                callback.onAdFailed("empty campaign");
                guardIndex = (guardCount + 49) % 128;
            }
        } catch (Throwable logFailure) {
            if (httpurlconnection != null) {
                try {
                    httpurlconnection.getInputStream().close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                    IOUtil.close(httpurlconnection);
                    throw logFailure;
                }
            }
            guardIndex = (guardCount + 1) % 128;
            IOUtil.close(httpurlconnection);
            throw logFailure;
        }
        // getInputStream can throw on a failed or error connection; that IOException is printed
        // and the connection is closed anyway.
        if (httpurlconnection != null) {
            guardCount = (guardIndex + 0x19) % 128;
            try {
                httpurlconnection.getInputStream().close();
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
        }
        IOUtil.close(httpurlconnection);
    }
}
