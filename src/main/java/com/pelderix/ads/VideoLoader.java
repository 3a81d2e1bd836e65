/*
 * Loads video ad campaigns for placements and keeps their video files in the app cache directory.
 * loadPlacement answers from a stored campaign that has not expired, or else runs requestCampaign
 * on LoadExecutor, which posts an encrypted device and placement request and reports the first
 * parsed campaign to the LoadCallback. preloadVideos walks the config entries of type 2 on the
 * calling thread, refreshes stale campaigns, warms their images and downloads each video ahead of
 * time. Video files are named by a digest of their URL, and preloaded copies by a digest of the
 * URL plus "preload"; checkVideoUrl looks for both before downloading. loadVideoAd and
 * sendVideoEvent send report requests through NetworkExecutor.
 */
package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.aiming.mdt.sdk.common.network.NetCallback;
import com.aiming.mdt.sdk.common.network.NetworkExecutor;
import com.aiming.mdt.sdk.common.network.NetworkInfo;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.shell.DownloadWorker;
import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.DeviceStatus;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own, so the shared state between calls lives in the cached campaigns and
 * in the cache-directory files keyed by URL digests.
 */
public class VideoLoader extends AdLoader4 {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static final VideoLoader instance = new VideoLoader();

    public static VideoLoader getInstance() {
        return instance;
    }

    /**
     * Checks run in this order: config, VPN, network, cached campaign, host. The method stops at
     * the first one that fails and reports the reason through onAdFailed when a callback is given.
     */
    public void loadPlacement(final Context context, final PlacementInfo placementInfo, final LoadCallback callback) {
        AdLogger.logDebug(String.format("load placement : %s", placementInfo.toString()));
        final Registry registry = AdConfigHelper.getShellConfig(context);
        if (registry == null) {
            if (callback != null) {
                callback.onAdFailed("empty init info");
            }
            AdLogger.logDebug("initinfo is null return");
            return;
        }
        // A VPN blocks loading only when the registry is not enabled; an enabled registry allows
        // loading whatever the VPN state.
        if (!registry.isEnabled() && DeviceStatus.isVpnUsed()) {
            if (callback != null) {
                callback.onAdFailed("vpn not allowed");
            }
            return;
        }
        if (IOUtil.isNetworkUnavailable(context)) {
            if (callback != null) {
                callback.onAdFailed("network unavailable");
            }
            return;
        }
        AdData cachedCampaign = getCachedCampaign(context, placementInfo.getPlacementId());
        if (cachedCampaign != null) {
            // expireAt is compared with epoch milliseconds and the cache is used only while now is
            // strictly before it. With expireAt 5000, now 4999 uses the cache and now 5000 falls
            // through to a fresh network request.
            if (System.currentTimeMillis() < cachedCampaign.getExpireAt()) {
                AdLogger.logDebug("use cache campaign :" + cachedCampaign.getCampaignId());
                if (callback != null) {
                    callback.onAdLoaded(cachedCampaign);
                }
                return;
            }
        }
        final String host = AdConfigHelper.getHost(context, AdSource.sdk);
        if (TextUtils.isEmpty(host)) {
            AdLogger.logDebug("empty host");
            if (callback != null) {
                callback.onAdFailed("empty host");
            }
            return;
        }
        try {
            // The HTTP request runs on the executor, so the callback fires on that worker thread
            // rather than the caller's. The response bytes returned by requestCampaign are dropped
            // here; only preloadVideos saves them.
            LoadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    VideoLoader.this.requestCampaign(context, placementInfo, host, callback);
                }
            });
        } catch (Exception e) {
            // If the executor refuses the task, the caller hears about it synchronously as
            // "execute error".
            AdLogger.logDebug("load execute error " + e.toString());
            if (callback != null) {
                callback.onAdFailed("execute error");
            }
        }
    }

    /**
     * requestCampaign and the downloads are called directly here, so every HTTP round trip blocks
     * the calling thread for each placement in turn.
     */
    public void preloadVideos(Context context) {
        AdLogger.logDebug("VideoService start dopreload-----------");
        Registry registry = AdConfigHelper.getShellConfig(context);
        if (registry == null) {
            AdLogger.logDebug("initinfo is null return");
            return;
        }
        // Uses the same gates as loadPlacement, but because there is no callback, failures are
        // only logged.
        if (!registry.isEnabled() && DeviceStatus.isVpnUsed()) {
            AdLogger.logDebug("dopreload vpn not allowed");
            return;
        }
        if (IOUtil.isNetworkUnavailable(context)) {
            AdLogger.logDebug("dopreload network unavailable");
            return;
        }
        String host = AdConfigHelper.getHost(context, AdSource.sdk);
        if (TextUtils.isEmpty(host)) {
            AdLogger.logDebug("dopreload empty host");
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (AdConfig adConfig : registry.getEntries().values()) {
            // Only config entries whose type is 2 are preloaded; their id strings become placement
            // ids with default width and height.
            if (adConfig.getType() == 2) {
                list.add(adConfig.getIdStr());
            }
        }
        AdLogger.logDebug("preload idList size:" + list.size());
        for (String placementId : list) {
            PlacementInfo placementInfo = new PlacementInfo();
            placementInfo.setPlacementId(placementId);
            AdLogger.logDebug(String.format("preload placement : %s", placementInfo.toString()));
            AdData cachedCampaign = getCachedCampaign(context, placementId);
            // This test keeps the cache through expireAt inclusive, unlike loadPlacement's strict
            // comparison. At now equal to expireAt, preload reuses the campaign while
            // loadPlacement would request a new one.
            if (cachedCampaign != null && System.currentTimeMillis() - cachedCampaign.getExpireAt() <= 0L) {
                AdLogger.logDebug("preload use cache campaign :" + cachedCampaign.getCampaignId());
            } else {
                // Passes a null callback, so nothing is reported. A non-null result holds the raw
                // response bytes, which are saved and then read back so the campaign comes from
                // its stored form.
                ByteArrayOutputStream requestCampaign = requestCampaign(context, placementInfo, host, null);
                if (requestCampaign != null) {
                    saveCampaigns(context, placementId, requestCampaign);
                    cachedCampaign = getCachedCampaign(context, placementId);
                }
            }
            // Reached when there was no fresh cache and either the request failed or the saved
            // data yielded no campaign.
            if (cachedCampaign == null) {
                AdLogger.logDebug("preload loadCampaign error");
                continue;
            }
            // Images are warmed even when the video is already on disk.
            preloadImages(context, cachedCampaign);
            String videoUrl = cachedCampaign.getVideoUrl();
            // A copy downloaded under the plain URL, such as one fetched by checkVideoUrl, makes a
            // preload copy unnecessary.
            String cachedFilePath = getCachedFilePath(context, videoUrl);
            if (!TextUtils.isEmpty(cachedFilePath)) {
                AdLogger.logDebug("use old Video path :" + cachedFilePath);
                continue;
            }
            // Preloaded videos are cached under the url with a "preload" suffix
            String preloadFilePath = getCachedFilePath(context, videoUrl + "preload");
            if (!TextUtils.isEmpty(preloadFilePath)) {
                AdLogger.logDebug("use old preloadVideo path :" + preloadFilePath);
                continue;
            }
            // The file name is the digest of the URL plus "preload", matching the lookup above and
            // in checkVideoUrl. A failed download is only logged and the loop moves to the next
            // placement.
            if (DownloadWorker.getInstance().download(context.getCacheDir(), FileNames.digestUtf8(videoUrl + "preload"), videoUrl) == null) {
                AdLogger.logDebug("download preloadVideo file error");
            } else {
                AdLogger.logDebug("download preloadVideo file success");
            }
        }
    }

    /**
     * Requests the main image and the icon with no callback, skipping empty URLs; whether loading
     * succeeds is not checked here.
     */
    private void preloadImages(final Context context, final AdData adData) {
        if (adData == null) {
            return;
        }
        String mainImgUrl = adData.getMainImgUrl();
        if (!TextUtils.isEmpty(mainImgUrl)) {
            ImageLoader.getInstance().loadImage(context, mainImgUrl, null);
        }
        String iconUrl = adData.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(context, iconUrl, null);
        }
    }

    /**
     * Returns the raw response bytes only when a campaign was parsed and passed to onAdLoaded, and
     * null on every other path. When a callback is given, it receives the outcome.
     */
    private ByteArrayOutputStream requestCampaign(Context context, PlacementInfo placementInfo, String host, LoadCallback loadCallback) {
        AdLogger.logDebug(String.format("loadCampaign : %s", placementInfo.toString()));
        String url = host + "/cl?v=6&plat=1&mv=127&sdkv=4.5.11";
        DeviceInfo2 deviceInfo = DeviceInfo2.getInstance(context);
        // Device fields come from DeviceInfo2 parameters; the map is turned into the JSONObject
        // that forms the request body.
        HashMap hashMap = new HashMap();
        String placementId = placementInfo.getPlacementId();
        hashMap.put("pid", placementId);
        hashMap.put("width", Integer.toString(placementInfo.getWidth()));
        hashMap.put("height", Integer.toString(placementInfo.getHeight()));
        hashMap.put("device_id", deviceInfo.getParam("gaid"));
        hashMap.put("con_type", DeviceInfo2.getConnectionType(context));
        hashMap.put("maker", deviceInfo.getParam("device_manufacturer"));
        hashMap.put("model", deviceInfo.getParam("model"));
        hashMap.put("brand", deviceInfo.getParam("brand"));
        hashMap.put("osv", deviceInfo.getParam("os_version"));
        JSONObject jsonObject = new JSONObject(hashMap);
        try {
            AdConfig pById = AdConfigHelper.getPById(placementId);
            // cids is added only when the placement config exists and its max impressions is
            // non-zero. A JSONException is logged and the request still goes out without cids.
            if (pById != null && pById.getMaxImpr() != 0) {
                jsonObject.put("cids", collectImpressionCids(context, pById));
            }
        } catch (JSONException e) {
            AdLogger.logDebug("cids error");
        }
        HttpURLConnection httpURLConnection = null;
        try {
            // The body sent is the Codec output, not the JSON text. A null result aborts before
            // any connection is opened.
            byte[] requestData = Codec.encryptToBytes(jsonObject.toString());
            AdLogger.logDebug(jsonObject.toString());
            if (requestData == null) {
                if (loadCallback != null) {
                    loadCallback.onAdFailed("build req data error");
                }
                AdLogger.logDebug("build req data error");
                return null;
            }
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Connection", "close");
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpURLConnection.setRequestProperty("User-Agent", DeviceInfo2.getInstance(context).getParam("ua"));
            // Waits 30 seconds to connect and 60 seconds for reads; a timeout throws and ends in
            // the "cl error" branch below.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.connect();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(requestData);
            outputStream.flush();
            outputStream.close();
            // Any status other than 200 skips the parsing and goes to the error message built
            // below.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
                IOUtil.copy(inputStream, byteArrayOutputStream);
                inputStream.close();
                httpURLConnection.disconnect();
                // The body is decoded as UTF-8 only to test it for emptiness and to parse it. The
                // returned stream still holds the undecoded bytes, which preloadVideos saves.
                String body = byteArrayOutputStream.toString("UTF-8");
                if (TextUtils.isEmpty(body)) {
                    if (loadCallback != null) {
                        loadCallback.onAdFailed("empty body");
                    }
                    AdLogger.logDebug("empty body");
                    return null;
                }
                PlacementConfig parseCampaignList = parseCampaignList(body);
                // Only the campaign returned by pop is reported; the rest of the parsed list is
                // not used here.
                if (parseCampaignList != null && parseCampaignList.getCampaigns().size() > 0) {
                    AdData adData = parseCampaignList.getCampaigns().pop();
                    if (adData != null) {
                        AdLogger.logDebug("campaign:" + adData.toString());
                        if (loadCallback != null) {
                            loadCallback.onAdLoaded(adData);
                        }
                        return byteArrayOutputStream;
                    }
                }
                if (loadCallback != null) {
                    loadCallback.onAdFailed("empty campaign");
                }
                AdLogger.logDebug("empty campaign");
                return null;
            }
            // Combines the status code and reason, e.g. 404 and "Not Found" give "404 Not Found",
            // and passes that to the callback.
            String errorMsg = httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
            AdLogger.logDebug("cl : " + errorMsg);
            if (loadCallback != null) {
                loadCallback.onAdFailed(errorMsg);
            }
            return null;
        } catch (Throwable throwable) {
            AdLogger.logDebugWithThrowable("cl error:", throwable);
            if (loadCallback != null) {
                loadCallback.onAdFailed("cl error");
            }
            return null;
        } finally {
            // Runs on every return path after the connection was opened, closing its input stream
            // and then the connection through IOUtil.
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtil.close(httpURLConnection);
        }
    }

    /**
     * Prefers the full-URL cache file, then the preload copy, and otherwise downloads. A cache hit
     * calls onCacheReady synchronously on the caller's thread, while a download reports from the
     * executor thread.
     */
    public void checkVideoUrl(Context context, String url, VideoCacheCallback videoCacheCallback) {
        AdLogger.logDebug(String.format("check video url : %s", url));
        try {
            String cachedFilePath = getCachedFilePath(context, url);
            if (!TextUtils.isEmpty(cachedFilePath)) {
                AdLogger.logDebug(String.format("use cache video path : %s", cachedFilePath));
                if (videoCacheCallback != null) {
                    videoCacheCallback.onCacheReady(cachedFilePath);
                }
                return;
            }
            String preloadFilePath = getCachedFilePath(context, url + "preload");
            if (!TextUtils.isEmpty(preloadFilePath)) {
                AdLogger.logDebug(String.format("use cache preloadvideo path : %s", preloadFilePath));
                if (videoCacheCallback != null) {
                    videoCacheCallback.onCacheReady(preloadFilePath);
                }
                return;
            }
            // The download is stored under the digest of the plain URL, so a later check for the
            // same URL hits the first branch.
            downloadVideoAsync(context, url, videoCacheCallback);
        } catch (Throwable throwable) {
            if (videoCacheCallback != null) {
                videoCacheCallback.onCacheError(throwable.getMessage());
            }
            AdLogger.logDebugWithThrowable("downloadVideo error", throwable);
        }
    }

    /**
     * If the executor rejects the task, the error is reported synchronously as "execute error".
     */
    private void downloadVideoAsync(final Context context, final String url, final VideoCacheCallback videoCacheCallback) {
        try {
            LoadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // A null File from DownloadWorker is the only failure signal checked here.
                    File download = DownloadWorker.getInstance().download(context.getCacheDir(), FileNames.digestUtf8(url), url);
                    if (download == null) {
                        if (videoCacheCallback != null) {
                            videoCacheCallback.onCacheError("down load video error");
                        }
                        return;
                    }
                    if (videoCacheCallback != null) {
                        videoCacheCallback.onCacheReady(download.getAbsolutePath());
                    }
                }
            });
        } catch (Exception e) {
            AdLogger.logDebug("execute error " + e);
            if (videoCacheCallback != null) {
                videoCacheCallback.onCacheError("execute error");
            }
        }
    }

    /**
     * The path depends only on the digest of the key inside the cache directory. A file counts as
     * cached as soon as it exists, and null is returned otherwise, which callers test with
     * TextUtils.isEmpty.
     */
    private String getCachedFilePath(Context context, String url) {
        File file = new File(context.getCacheDir(), FileNames.digestUtf8(url));
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Posts the encrypted timestamp, placement id and content to the address built by buildVpcUrl.
     * An HTTP 200 leads to onAdFinish with the given placementId and finishFlag, and every failure
     * path reports the same code "2016".
     */
    public void loadVideoAd(Context context, final String placementId, String content, final VideoAdListener videoAdListener, final boolean finishFlag) {
        if (TextUtils.isEmpty(placementId)) {
            AdLogger.logDebug("placementId is empty");
            if (videoAdListener != null) {
                videoAdListener.onADFail("2016");
            }
            return;
        }
        // content must also be non-empty before any request is built.
        if (TextUtils.isEmpty(content)) {
            AdLogger.logDebug("extId is empty");
            if (videoAdListener != null) {
                videoAdListener.onADFail("2016");
            }
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("t", Long.toString(System.currentTimeMillis()));
        hashMap.put("p", placementId);
        hashMap.put("content", content);
        NetworkInfo buildPostInfo;
        try {
            String buildVpcUrl = buildVpcUrl(context);
            if (TextUtils.isEmpty(buildVpcUrl)) {
                AdLogger.logDebug("empty url");
                if (videoAdListener != null) {
                    videoAdListener.onADFail("2016");
                }
                return;
            }
            // Headers come from DeviceInfo2's binary headers. Any Throwable while building the
            // URL, the headers or the encrypted body ends the call with onADFail.
            buildPostInfo = NetworkInfo.buildPostInfo(buildVpcUrl, DeviceInfo2.getInstance(context).getBinaryHeaders(context), null);
            buildPostInfo.setReqContent(Codec.encryptToBytes(new JSONObject(hashMap).toString()));
        } catch (Throwable throwable) {
            AdLogger.logDebugWithThrowable("networkInfo build error", throwable);
            if (videoAdListener != null) {
                videoAdListener.onADFail("2016");
            }
            return;
        }
        NetworkExecutor.getInstance().doNetRequest(context, buildPostInfo, new NetCallback() {
            @Override
            public void onResp(NetworkInfo networkInfo) {
                // Only status 200 counts as success; every other code is logged and reported as a
                // failure.
                if (networkInfo.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    if (videoAdListener != null) {
                        videoAdListener.onAdFinish(placementId, finishFlag);
                    }
                } else {
                    AdLogger.logDebug(networkInfo.getRespMsg());
                    if (videoAdListener != null) {
                        videoAdListener.onADFail("2016");
                    }
                }
            }

            @Override
            public void onFail(NetworkInfo networkInfo, Exception exception) {
                AdLogger.logDebug(networkInfo.getRespMsg());
                if (videoAdListener != null) {
                    videoAdListener.onADFail("2016");
                }
            }
        });
    }

    /**
     * Returns an empty string when no sdk host is configured, which loadVideoAd treats as a
     * failure. Otherwise the app key from AdtAds is added to the query.
     */
    private String buildVpcUrl(Context context) {
        String host = AdConfigHelper.getHost(context, AdSource.sdk);
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        return host + "/vpc?v=4&plat=1&sdkv=4.5.11&k=" + AdtAds.getAppKey(context) + "&mv=127";
    }

    public void sendVideoEvent(Context context, String event, String trackUrl) {
        try {
            String host = AdConfigHelper.getHost(context, AdSource.tk);
            if (TextUtils.isEmpty(host)) {
                return;
            }
            if (!TextUtils.isEmpty(trackUrl) && trackUrl.contains("?")) {
                // Reuse the query part of the tracking url for the event request
                String eventUrl = host + "/videotr" + trackUrl.substring(trackUrl.indexOf("?")) + "&event=" + event;
                AdLogger.logDebug(String.format("video event url %s", eventUrl));
                NetworkInfo info = NetworkInfo.buildGetInfo(eventUrl, null, null);
                NetworkExecutor.getInstance().doNetRequest(context, info, null);
            }
        } catch (Exception e) {
            AdLogger.logDebugWithThrowable("addVideoEvent error", e);
        }
    }

    /**
     * Receives either the local file path of a video or an error message from checkVideoUrl and
     * downloadVideoAsync.
     */
    public interface VideoCacheCallback {
        void onCacheError(String message);

        void onCacheReady(String path);
    }
}
