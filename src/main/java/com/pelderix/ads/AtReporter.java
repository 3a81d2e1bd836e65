package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.aiming.mdt.sdk.common.network.NetworkExecutor;
import com.aiming.mdt.sdk.common.network.NetworkInfo;
import com.aiming.mdt.sdk.shell.AdConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Sends an ad event (an impression, a click) to the tracking host, encrypted like the SDK's other
 * requests; a body that can't be built is only logged.
 */
public class AtReporter {

    public static void reportEvent(Context context, JSONObject body, String path, String pkg, String type, String placementId) {
        // With no tracking host, nothing is built or sent.
        String host = AdConfigHelper.getHost(context, AdSource.tk);
        if (TextUtils.isEmpty(host)) {
            AdLogger.logDebug("empty tk host");
            return;
        }
        byte[] data;
        try {
            // These keys overwrite any keys of the same name the caller already put in body.
            body.put("pkg", pkg);
            body.put("type", type);
            body.put("pid", placementId);
            body.put("ts", System.currentTimeMillis());
            // The whole body is encrypted. If that or the JSON fails, data stays null and the
            // event is only logged.
            data = Codec.encryptToBytes(body.toString());
        } catch (JSONException | UnsupportedEncodingException e) {
            data = null;
        }
        if (data == null) {
            AdLogger.logDebug("build req data error");
            return;
        }
        // No callback is given, so the result of the send is not checked here.
        NetworkExecutor.getInstance().doNetRequest(context, NetworkInfo.buildPostInfo(host + path, null, data), null);
    }
}
