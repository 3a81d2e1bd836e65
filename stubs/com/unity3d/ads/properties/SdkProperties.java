/*
 * Stand-in for Unity Ads' SDK properties: where the SDK keeps its local web app file.
 */
package com.unity3d.ads.properties;

public class SdkProperties {
    private static String sLocalWebViewFile;

    public static void setLocalWebViewFile(String path) {
        sLocalWebViewFile = path;
    }

    public static String getLocalWebViewFile() {
        return sLocalWebViewFile;
    }
}
