/*
 * Builds and queues two kinds of placement requests against the host named in the shell config.
 * The lr request only posts placement and device data. The cl request also attaches impression
 * cids and reports a campaign or a failure reason through a LoadCallback. Both entry points check,
 * in order, that a shell config exists, that the network is up and that a host is set, then fill a
 * string map with placement size and DeviceInfo2 parameters and hand a Runnable task to
 * LoadExecutor. The tasks call back into compressRequest to gzip their JSON body before encrypting
 * it, and every method here reads and writes the shared static lastCode and codeCursor counters.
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
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader3 extends AdLoader4 {
    // parity counters; every branch that throws below is guarded by one of them
    static int lastCode = 1;
    /**
     * Created once during class initialisation; getInstance hands out this same object on every
     * call.
     */
    private static final AdLoader3 INSTANCE = new AdLoader3();
    static int codeCursor;

    static {
        codeCursor = (lastCode + 0x67) % 128;
    }

    /**
     * Both branches assign the same INSTANCE, so callers always share one loader and its state.
     */
    public static AdLoader3 getInstance() {
        codeCursor = (lastCode + 0x0b) % 128;
        AdLoader3 instance;
        if (codeCursor % 2 != 0) {
            instance = INSTANCE;
            int trap = 40 / 0;
        } else {
            instance = INSTANCE;
        }
        return instance;
    }

    /**
     * Queues the lr request for the given placement.
     */
    public void sendLrRequest(Context ctx, PlacementInfo placementInfo, String mapp, String time_setting) {
        // sendLrRequest has no callback, so each early exit below is visible only in the debug
        // log.
        lastCode = (codeCursor + 0x35) % 128;
        boolean noConfig;
        if (lastCode % 2 == 0) {
            Object[] args = new Object[1];
            args[1] = placementInfo.toString();
            AdLogger.logDebug(String.format("callLR placement : %s", args));
            // A null shell config means initialisation has not supplied settings, and nothing is
            // sent.
            noConfig = AdConfigHelper.getShellConfig(ctx) == null;
        } else {
            AdLogger.logDebug(String.format("callLR placement : %s", placementInfo.toString()));
            noConfig = AdConfigHelper.getShellConfig(ctx) == null;
        }
        // handle initinfo is null, return
        if (noConfig) {
            codeCursor = (lastCode + 109) % 128;
            AdLogger.logDebug("initinfo is null return");
            if (codeCursor % 2 != 0) {
                ((AdLoader3) null).hashCode();
            }
            lastCode = (codeCursor + 0x77) % 128;
            if (lastCode % 2 == 0) {
                int trap = 21 / 0;
            }
            return;
        }
        // network unavailable, return
        if (IOUtil.isNetworkUnavailable(ctx)) {
            codeCursor = (lastCode + 0x0f) % 128;
            AdLogger.logDebug("network unavailable");
            codeCursor = (lastCode + 81) % 128;
            return;
        }
        // empty host, return
        String baseUrl = AdConfigHelper.getHost(ctx, AdSource.sdk);
        if (TextUtils.isEmpty(baseUrl)) {
            codeCursor = (lastCode + 77) % 128;
            AdLogger.logDebug("empty host");
            lastCode = (codeCursor + 0x4f) % 128;
            return;
        }

        // time_setting is concatenated unencoded as the t parameter, so it must already be safe
        // inside a query string.
        String requestUrl = baseUrl + "/lr?v=2&plat=1&mv=127&sdkv=4.5.11&t=" + time_setting;
        DeviceInfo2 dvcinfo = DeviceInfo2.getInstance(ctx);

        // Width and height go in as decimal strings, so 320 becomes "320"; the DeviceInfo2 values
        // are stored exactly as getParam returns them.
        HashMap<String, String> reqData = new HashMap<String, String>();
        reqData.put("pid", placementInfo.getPlacementId());
        reqData.put("width", Integer.toString(placementInfo.getWidth()));
        reqData.put("height", Integer.toString(placementInfo.getHeight()));
        reqData.put("device_id", dvcinfo.getParam("gaid"));
        reqData.put("con_type", DeviceInfo2.getConnectionType(ctx));
        reqData.put("maker", dvcinfo.getParam("device_manufacturer"));
        reqData.put("model", dvcinfo.getParam("model"));
        reqData.put("brand", dvcinfo.getParam("brand"));
        reqData.put("osv", dvcinfo.getParam("os_version"));

        // An empty or null mapp leaves the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(mapp)) {
            lastCode = (codeCursor + 0x61) % 128;
            if (lastCode % 2 != 0) {
                reqData.put("mapp", mapp);
            } else {
                reqData.put("mapp", mapp);
                ((AdLoader3) null).hashCode();
            }
            lastCode = (codeCursor + 0x6d) % 128;
        }

        // LrRequestTask keeps this map by reference and converts it to JSON only when it runs, so
        // the map must not change after this point.
        LrRequestTask loadTask = new LrRequestTask(this, reqData, requestUrl, ctx);
        try {
            LoadExecutor.execute(loadTask);
            lastCode = (codeCursor + 103) % 128;
        } catch (Throwable throwable) {
            // Only logged, because this method has no way to tell its caller that queuing failed.
            AdLogger.logDebugWithThrowable("m load execute error :", throwable);
        }

        codeCursor = (lastCode + 25) % 128;
        if (codeCursor % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
    }

    /**
     * Entry point both request tasks use for the gzip step, which happens before
     * Codec.encryptBytes; the result comes from gzipCompress in either branch.
     */
    static byte[] compressRequest(byte[] source) {
        lastCode = (codeCursor + 0x13) % 128;
        byte[] compressed;
        if (lastCode % 2 == 0) {
            compressed = gzipCompress(source);
            int trap = ((Object[]) null).length;
        } else {
            compressed = gzipCompress(source);
        }
        lastCode = (codeCursor + 67) % 128;
        if (lastCode % 2 == 0) {
            int trap = 35 / 0;
        }
        return compressed;
    }

    /**
     * The result is never null: on an IOException it logs and returns whatever bytes reached the
     * buffer, which may be an incomplete gzip stream.
     */
    static byte[] gzipCompress(byte[] source) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            gzip.write(source);
            // Closing finishes the deflater and writes the gzip trailer, so reading the buffer
            // before this line would give a truncated stream.
            gzip.close();
            codeCursor = (lastCode + 0x71) % 128;
        } catch (IOException e) {
            AdLogger.logDebugWithThrowable("gzip compress error.", e);
        }

        byte[] compressedData = baos.toByteArray();
        codeCursor = (lastCode + 0x39) % 128;

        return compressedData;
    }

    /**
     * Queues the cl request that loads a campaign for the given placement.
     */
    public void loadPlacement(Context ctx, PlacementInfo placementInfo, LoadCallback callback) {
        // Unlike sendLrRequest, each early exit here passes a distinct reason to
        // callback.onAdFailed when a callback is given.
        codeCursor = (lastCode + 123) % 128;
        AdLogger.logDebug(String.format("load placement : %s", placementInfo.toString()));
        Registry shellConfig = AdConfigHelper.getShellConfig(ctx);
        // handle initinfo is null, return
        if (shellConfig == null) {
            if (callback != null) {
                codeCursor = (lastCode + 0x6f) % 128;
                callback.onAdFailed("empty init info");
                codeCursor = (lastCode + 101) % 128;
            }
            AdLogger.logDebug("initinfo is null return");
            codeCursor = (lastCode + 79) % 128;
            if (codeCursor % 2 != 0) {
                int trap = 21 / 0;
            }
            return;
        }
        // The VPN check applies only when the config reports disabled; an enabled config skips it
        // and goes straight to the network check.
        if (!shellConfig.isEnabled()) {
            lastCode = (codeCursor + 0x51) % 128;
            boolean vpnUsed;
            if (lastCode % 2 == 0) {
                vpnUsed = DeviceStatus.isVpnUsed();
                int trap = 48 / 0;
            } else {
                vpnUsed = DeviceStatus.isVpnUsed();
            }
            if (vpnUsed) {
                codeCursor = (lastCode + 0x4b) % 128;
                if (codeCursor % 2 != 0) {
                    ((AdLoader3) null).hashCode();
                }
                if (callback != null) {
                    callback.onAdFailed("vpn not allowed");
                    lastCode = (codeCursor + 51) % 128;
                }
                lastCode = (codeCursor + 0x35) % 128;
                if (lastCode % 2 == 0) {
                    int trap = ((Object[]) null).length;
                }
                return;
            }
        }
        // network unavailable, return
        if (IOUtil.isNetworkUnavailable(ctx)) {
            lastCode = (codeCursor + 0x7d) % 128;
            if (callback != null) {
                lastCode = (codeCursor + 0x17) % 128;
                callback.onAdFailed("network unavailable");
                codeCursor = (lastCode + 0x0b) % 128;
            }
            codeCursor = (lastCode + 0x1f) % 128;
            return;
        }
        // empty host, return
        String baseUrl = AdConfigHelper.getHost(ctx, AdSource.sdk);
        if (TextUtils.isEmpty(baseUrl)) {
            codeCursor = (lastCode + 43) % 128;
            AdLogger.logDebug("empty host");
            if (codeCursor % 2 != 0) {
                int trap = 36 / 0;
            }
            if (callback != null) {
                lastCode = (codeCursor + 123) % 128;
                if (lastCode % 2 != 0) {
                    callback.onAdFailed("empty host");
                } else {
                    callback.onAdFailed("empty host");
                    int trap = 66 / 0;
                }
            }
            codeCursor = (lastCode + 0x0f) % 128;
            return;
        }

        // Unlike the lr URL, this one carries no t parameter.
        String requestUrl = baseUrl + "/cl?v=7&plat=1&mv=127&sdkv=4.5.11";
        DeviceInfo2 dvcinfo = DeviceInfo2.getInstance(ctx);

        HashMap<String, String> reqData = new HashMap<String, String>();
        String placementId = placementInfo.getPlacementId();
        reqData.put("pid", placementId);
        reqData.put("width", Integer.toString(placementInfo.getWidth()));
        reqData.put("height", Integer.toString(placementInfo.getHeight()));
        reqData.put("device_id", dvcinfo.getParam("gaid"));
        reqData.put("con_type", DeviceInfo2.getConnectionType(ctx));
        reqData.put("maker", dvcinfo.getParam("device_manufacturer"));
        reqData.put("model", dvcinfo.getParam("model"));
        reqData.put("brand", dvcinfo.getParam("brand"));
        reqData.put("osv", dvcinfo.getParam("os_version"));
        // A JSONObject is built here, not a plain map, so that cids can be added below as a
        // non-string value.
        JSONObject payload = new JSONObject(reqData);

        try {
            AdConfig adConfig = shellConfig.findEntry(placementId);
            // cids are sent only when the placement's maximum impressions is non-zero; a
            // JSONException drops them but the request is still queued.
            if (adConfig.getMaxImpr() != 0) {
                lastCode = (codeCursor + 75) % 128;
                payload.put("cids", collectImpressionCids(ctx, adConfig));
                lastCode = (codeCursor + 89) % 128;
            }
            lastCode = (codeCursor + 0x71) % 128;
        } catch (JSONException e) {
            AdLogger.logDebug("cids error");
        }

        // The user agent is read on the calling thread and passed in, whereas LrRequestTask reads
        // it itself when it runs.
        String ua = dvcinfo.getParam("ua");
        ClRequestTask loadTask = new ClRequestTask(this, payload, callback, requestUrl, ua);
        try {
            // If queuing throws, the caller is told through onAdFailed with "load execute error".
            LoadExecutor.execute(loadTask);
            codeCursor = (lastCode + 83) % 128;
        } catch (Throwable throwable) {
            AdLogger.logDebugWithThrowable("load execute error :", throwable);
            if (callback != null) {
                callback.onAdFailed("load execute error");
                codeCursor = (lastCode + 0x61) % 128;
            }
        }

        lastCode = (codeCursor + 0x29) % 128;
        if (lastCode % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }
}
