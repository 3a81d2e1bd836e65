/*
 * Loads one ad campaign for a placement, either from a cached campaign that has not expired or by
 * posting device and placement parameters to the host's /cl endpoint. loadAd and preload run the
 * same guards in the same order: shell config present, VPN rule, network, non-empty host. loadAd
 * then hands a gzip-then-encrypt request to AdLoader5Task on LoadExecutor, so a network result
 * reaches the callback asynchronously. preload instead calls requestCampaign on the calling
 * thread, stores the raw response with saveCampaigns, rereads it from the cache and passes the
 * campaign's ad URL to CampaignManager. The single instance lives in the nested holder class.
 */
package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.DeviceStatus;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader5 extends AdLoader4 {

    /**
     * Private so that the holder's instance is the only one.
     */
    private AdLoader5() {
    }

    /**
     * The JVM initializes InstanceHolder on first access, so the instance is created lazily and
     * only once.
     */
    public static AdLoader5 getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each early exit reports its own reason to the listener, if one is given, and makes no
     * network call. A cache hit calls onAdLoaded synchronously on the caller's thread. A network
     * load reports later from whatever thread LoadExecutor runs the task on.
     */
    public void loadAd(final Context context, final PlacementInfo placementInfo, final AdLoader4.LoadCallback listener) {
        AdLogger.logDebug(String.format("load placement : %s", placementInfo.toString()));
        final Registry initInfo = AdConfigHelper.getShellConfig(context);
        if (initInfo == null) {
            if (listener != null) {
                listener.onAdFailed("empty init info");
            }
            AdLogger.logDebug("initinfo is null return");
            return;
        }

        // VPN use blocks loading only when isEnabled is false; when it is true, short-circuit
        // evaluation skips the VPN check entirely.
        if (!initInfo.isEnabled() && DeviceStatus.isVpnUsed()) {
            if (listener != null) {
                listener.onAdFailed("vpn not allowed");
            }
            return;
        }

        if (IOUtil.isNetworkUnavailable(context)) {
            if (listener != null) {
                listener.onAdFailed("network unavailable");
            }
            return;
        }

        final String host = AdConfigHelper.getHost(context, AdSource.sdk);
        if (TextUtils.isEmpty(host)) {
            AdLogger.logDebug("empty host");
            if (listener != null) {
                listener.onAdFailed("empty host");
            }
            return;
        }

        final AdData campaign = getCachedCampaign(context, placementInfo.getPlacementId());
        // A cached campaign is reused only while the current time is strictly before expireAt. For
        // example, with expireAt 1000, a time of 999 uses the cache but 1000 triggers a new
        // request.
        if (campaign != null
                && System.currentTimeMillis() < campaign.getExpireAt()) {
            AdLogger.logDebug("use cache campaign :" + campaign.getCampaignId());
            if (listener != null) {
                listener.onAdLoaded(campaign);
            }
            return;
        }
        // This request uses v=7, and AdLoader5Task gzips and then encrypts its body, unlike the
        // v=6 body built in requestCampaign.
        String loadUrl = host + "/cl?v=7&plat=1&mv=127&sdkv=4.5.11";
        DeviceInfo2 deviceInfo = DeviceInfo2.getInstance(context);
        Map<String, String> cl = new HashMap<String, String>();
        String pid = placementInfo.getPlacementId();
        cl.put("pid", pid);
        cl.put("width", Integer.toString(placementInfo.getWidth()));
        cl.put("height", Integer.toString(placementInfo.getHeight()));
        cl.put("device_id", deviceInfo.getParam("gaid"));
        cl.put("con_type", DeviceInfo2.getConnectionType(context));
        cl.put("maker", deviceInfo.getParam("device_manufacturer"));
        cl.put("model", deviceInfo.getParam("model"));
        cl.put("brand", deviceInfo.getParam("brand"));
        cl.put("osv", deviceInfo.getParam("os_version"));
        // The map becomes the JSON object first so that cids can be added afterwards as a nested
        // value.
        final JSONObject params = new JSONObject(cl);
        try {
            // cids are sent only when the placement's maxImpr is nonzero. A JSONException while
            // adding them is logged, and the request still goes ahead without cids.
            AdConfig adConfig = initInfo.findEntry(pid);
            if (adConfig.getMaxImpr() != 0) {
                params.put("cids", collectImpressionCids(context, adConfig));
            }
        } catch (JSONException e) {
            AdLogger.logDebug("cids error");
        }
        final String ua = deviceInfo.getParam("ua");
        // The task captures the params, listener, URL and user agent, so it needs no Context when
        // it runs.
        final AdLoader5Task task = new AdLoader5Task(AdLoader5.this, params, listener, loadUrl, ua);
        // If the executor throws while accepting the task, the listener gets a single failure
        // here; otherwise every later callback comes from the task.
        try {
            LoadExecutor.execute(task);
        } catch (Throwable t) {
            AdLogger.logDebugWithThrowable("load execute error :", t);
            if (listener != null) {
                listener.onAdFailed("load execute error");
            }
        }
    }

    /**
     * There is no listener here, so each guard failure is only logged. The request runs on the
     * calling thread and can block it for the connect and read timeouts.
     */
    public void preload(final Context context) {
        AdLogger.logDebug("VideoService start dopreload-----------");
        final Registry initInfo = AdConfigHelper.getShellConfig(context);
        if (initInfo == null) {
            AdLogger.logDebug("initinfo is null return");
            return;
        }

        if (!initInfo.isEnabled() && DeviceStatus.isVpnUsed()) {
            AdLogger.logDebug("dopreload vpn not allowed");
            return;
        }

        if (IOUtil.isNetworkUnavailable(context)) {
            AdLogger.logDebug("dopreload network unavailable");
            return;
        }

        final String host = AdConfigHelper.getHost(context, AdSource.sdk);
        if (TextUtils.isEmpty(host)) {
            AdLogger.logDebug("dopreload empty host");
            return;
        }

        AdConfig entry = null;
        // The whole map is scanned in its iteration order. If no entry has type 3, nothing is
        // preloaded.
        Iterator<AdConfig> entryIter =
                initInfo.getEntries().values().iterator();
        while (entryIter.hasNext()) {
            AdConfig adConfig = entryIter.next();
            // type 3 is the app wall; the last matching entry is used
            if (adConfig.getType() == 3) {
                entry = adConfig;
            }
        }

        if (entry != null) {
            AdLogger.logDebug("preload appwall" + entry.getIdStr());
            String pid = entry.getIdStr();
            // Only the placement id is set; width and height are left as PlacementInfo sets them
            // by default.
            final PlacementInfo placementInfo = new PlacementInfo();
            placementInfo.setPlacementId(pid);
            AdLogger.logDebug(String.format("preload placement : %s", placementInfo.toString()));
            AdData campaign = getCachedCampaign(context, pid);
            // The expiry test is the reverse of loadAd's at the boundary: a campaign whose
            // expireAt equals the current time still counts as cached here.
            if (campaign == null || System.currentTimeMillis() > campaign.getExpireAt()) {
                ByteArrayOutputStream data =
                        requestCampaign(context, placementInfo, host, null);
                if (data != null) {
                    // The raw response is saved rather than the parsed campaign. The campaign is
                    // then read back through getCachedCampaign, so preload works from the same
                    // cached form that loadAd reads.
                    saveCampaigns(context, pid, data);
                    campaign = getCachedCampaign(context, pid);
                }
            } else {
                AdLogger.logDebug("preload use cache campaign :" + campaign.getCampaignId());
            }
            if (campaign != null) {
                // Either the still-valid cached campaign or the newly saved one has its ad URL
                // passed on.
                CampaignManager.getInstance().preload(campaign.getAdUrl());
            } else {
                AdLogger.logDebug("preload loadCampaign error");
            }
        }
    }

    /**
     * Makes a synchronous v=6 request used by preload. It returns the response buffer only on HTTP
     * 200 with a parsable, non-empty campaign list whose first popped campaign is non-null. Every
     * other path, including any Throwable, returns null.
     */
    private ByteArrayOutputStream requestCampaign(final Context context,
                                                  final PlacementInfo placementInfo,
                                                  final String host,
                                                  final AdLoader4.LoadCallback listener) {
        AdLogger.logDebug(String.format("loadCampaign : %s", placementInfo.toString()));

        // This path sends the output of Codec.encryptToBytes as the body, without gzip.
        String loadUrl = host + "/cl?v=6&plat=1&mv=127&sdkv=4.5.11";
        DeviceInfo2 deviceInfo = DeviceInfo2.getInstance(context);
        Map<String, String> cl = new HashMap<String, String>();
        String pid = placementInfo.getPlacementId();
        cl.put("pid", pid);
        cl.put("width", Integer.toString(placementInfo.getWidth()));
        cl.put("height", Integer.toString(placementInfo.getHeight()));
        cl.put("device_id", deviceInfo.getParam("gaid"));
        cl.put("con_type", DeviceInfo2.getConnectionType(context));

        cl.put("maker", deviceInfo.getParam("device_manufacturer"));
        cl.put("model", deviceInfo.getParam("model"));
        cl.put("brand", deviceInfo.getParam("brand"));

        cl.put("osv", deviceInfo.getParam("os_version"));

        final JSONObject params = new JSONObject(cl);
        try {
            // Here the entry comes from AdConfigHelper.getPById instead of the registry's
            // findEntry, and cids are skipped when it returns null.
            final AdConfig adConfig = AdConfigHelper.getPById(pid);
            if (adConfig != null) {
                if (adConfig.getMaxImpr() != 0) {
                    params.put("cids", collectImpressionCids(context, adConfig));
                }
            }
        } catch (JSONException e) {
            AdLogger.logDebug("cids error");
        }
        HttpURLConnection conn = null;
        try {
            byte[] data = Codec.encryptToBytes(params.toString());
            AdLogger.logDebug(params.toString());
            // A null from encryptToBytes ends with "build req data error" before any connection is
            // opened.
            if (data != null) {
                conn = (HttpURLConnection) (new URL(loadUrl)).openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("User-Agent", DeviceInfo2.getInstance(context).getParam("ua"));
                // The connection is allowed 30 s to connect and 60 s for each read.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(60000);
                conn.connect();
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                // Only 200 counts as success. Any other response is reported as its code and
                // message, for example "404 Not Found".
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    ByteArrayOutputStream averageContent = new ByteArrayOutputStream(1024);
                    IOUtil.copy(inputStream, averageContent);
                    inputStream.close();
                    conn.disconnect();
                    String campaignListStr = averageContent.toString("UTF-8");
                    if (!TextUtils.isEmpty(campaignListStr)) {
                        PlacementConfig placement = parseCampaignList(campaignListStr);
                        if (placement == null) {
                            if (listener != null) {
                                listener.onAdFailed("empty campaign");
                            }
                            AdLogger.logDebug("empty campaign");
                            return null;
                        }
                        if (placement.getCampaigns().size() > 0) {
                            // pop hands the first campaign to the listener, while the returned
                            // buffer still holds the whole body as received.
                            AdData campaign =
                                    placement.getCampaigns().pop();
                            if (campaign == null) {
                                if (listener != null) {
                                    listener.onAdFailed("empty campaign");
                                }
                                AdLogger.logDebug("empty campaign");
                                return null;
                            }
                            AdLogger.logDebug("campaign:" + campaign.toString());
                            if (listener != null) {
                                listener.onAdLoaded(campaign);
                            }
                            return averageContent;
                        }
                        if (listener != null) {
                            listener.onAdFailed("empty campaign");
                        }
                        AdLogger.logDebug("empty campaign");
                        return null;
                    } else {
                        if (listener != null) {
                            listener.onAdFailed("empty body");
                        }
                        AdLogger.logDebug("empty body");
                    }
                } else {
                    String msg = conn.getResponseCode() + " " + conn.getResponseMessage();
                    AdLogger.logDebug("cl : " + msg);
                    if (listener != null) {
                        listener.onAdFailed(msg);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdFailed("build req data error");
                }
                AdLogger.logDebug("build req data error");
            }
        } catch (Throwable t) {
            AdLogger.logDebugWithThrowable("cl error:", t);
            if (listener != null) {
                listener.onAdFailed("cl error");
            }
        } finally {
            // This block also runs after successful returns. conn is non-null only once a
            // connection has been opened.
            if (conn != null) {
                try {
                    conn.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtil.close(conn);
        }
        return null;
    }


    /**
     * Compresses src into an in-memory gzip stream. An IOException is logged, and whatever bytes
     * were written so far are returned, so the result is never null.
     */
    static byte[] gzipCompress(byte[] src) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(src);
            gzip.close();
        } catch (IOException e) {
            AdLogger.logDebugWithThrowable("gzip compress error.", e);
        }
        return bos.toByteArray();
    }

    /**
     * Holds the singleton; its static field is assigned once, during class initialization.
     */
    private static final class InstanceHolder {
        private static AdLoader5 instance = new AdLoader5();
    }
}
