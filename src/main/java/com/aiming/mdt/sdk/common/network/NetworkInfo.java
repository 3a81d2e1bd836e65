/*
 * The two factory methods fix url, method and headers. reqContent can be swapped with
 * setReqContent, and NetworkExecutor in this package writes responseCode and respMsg directly.
 */
package com.aiming.mdt.sdk.common.network;

import java.util.Map;

/**
 * One request of the SDK and, once done, its response code and message.
 */
public class NetworkInfo {
    final String url;
    final String method;
    final Map<String, String> headers;
    byte[] reqContent;
    int responseCode;
    String respMsg;

    private NetworkInfo(String url, String method, Map<String, String> headers, byte[] reqContent) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.reqContent = reqContent;
    }

    /**
     * reqContent must be non-null when the request runs, or it fails before connecting.
     */
    public static NetworkInfo buildPostInfo(String url, Map<String, String> headers, byte[] reqContent) {
        return new NetworkInfo(url, "POST", headers, reqContent);
    }

    public static NetworkInfo buildGetInfo(String url, Map<String, String> headers, byte[] reqContent) {
        return new NetworkInfo(url, "GET", headers, reqContent);
    }

    public void setReqContent(byte[] reqContent) {
        this.reqContent = reqContent;
    }

    /**
     * 0 until a response code has been read.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public String getRespMsg() {
        return respMsg;
    }
}
