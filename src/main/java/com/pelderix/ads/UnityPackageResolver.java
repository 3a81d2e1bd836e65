package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.aiming.mdt.sdk.util.IOUtil;
import com.unity3d.ads.properties.SdkProperties;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Resolves Unity package names from WebView JavaScript evaluations.
 */
public class UnityPackageResolver implements ValueCallback {

    private String keySuffix;
    private Context context;

    /**
     * Creates a callback for the given placement id.
     *
     * @param keySuffix The placement id.
     * @param context   Application or activity context.
     */
    public UnityPackageResolver(String keySuffix, Context context) {
        this.context = context;
        this.keySuffix = keySuffix;
    }

    /**
     * Receives the JavaScript evaluation result from the WebView.
     *
     * @param value The JavaScript evaluation result.
     */
    @Override
    public void onReceiveValue(Object value) {
        // A non-String value fails this cast outside any try, and nothing here catches it.
        storeUnityPackageName((String) value);
    }

    /**
     * Parses and stores the package name extracted from JavaScript.
     *
     * @param value JSON payload returned by the WebView.
     */
    public void storeUnityPackageName(String value) {
        try {
            Logger.debug("value : " + value);
            // evaluateJavascript reports a JavaScript null as the text "null", so that is skipped
            // along with empty input.
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                // A missing "_data" object gives null here, and the resulting exception is caught
                // below.
                String appStoreId = (new JSONObject(value)).optJSONObject("_data").optString("appStoreId");
                Logger.debug(String.format("ready packageName : %s", appStoreId));
                if (!TextUtils.isEmpty(appStoreId)) {
                    // The key joins the WebView file hash with the placement id, so a changed
                    // WebView file yields new keys. If hashing fails, the key is just the
                    // placement id.
                    AdManager.getInstance().saveValue(this.context, getLocalWebViewMd5() + keySuffix, appStoreId);
                    UnityAdsAdapter.placementIds.put(keySuffix, appStoreId);
                    UnityInterstitialAd.placementExtras.put(keySuffix, appStoreId);
                }
            }
        } catch (Exception exception) {
            Logger.error("getUnityPackageName error", exception);
        }
    }

    /**
     * Returns the MD5 of the local WebView file.
     *
     * @return The MD5 hex string.
     */
    public static String getLocalWebViewMd5() {
        String md5 = computeFileMd5(new File(SdkProperties.getLocalWebViewFile()));
        AdLogger.logDebug("umd5:" + md5);
        return md5;
    }

    /**
     * Calculates an MD5 hash for the provided file.
     *
     * @param file File to hash.
     * @return The MD5 hex string or empty string on failure.
     */
    private static String computeFileMd5(File file) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            MappedByteBuffer buffer = inputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buffer);
            return toHex(digest.digest());
        } catch (Exception exception) {
            Log.d("error", exception.toString());
            return "";
        } finally {
            IOUtil.close(inputStream);
        }
    }

    /**
     * Converts a byte array to a hex string.
     *
     * @param raw Raw bytes.
     * @return Hex string.
     */
    private static String toHex(byte[] raw) {
        StringBuilder hex = new StringBuilder(raw.length * 2);
        int length = raw.length;
        for (int index = 0; index < length; index++) {
            // Masking with 0xff maps a negative byte into 0..255, so -1 becomes "ff". Single
            // digits get a leading zero, so 0x0a becomes "0a", and an MD5 gives 32 characters.
            String digits = Integer.toHexString(raw[index] & 0xff);
            if (digits.length() == 1) {
                hex.append("0");
            }
            hex.append(digits);
        }
        return hex.toString();
    }


}
