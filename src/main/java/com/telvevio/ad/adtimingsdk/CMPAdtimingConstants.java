/*
 * Holds the wrapper and ad SDK version strings, the mutable app key and placement ids that
 * CMPAdtimingSDK.initForJava overwrites, and the callback names sent to the Unity message
 * receiver.
 */
package com.telvevio.ad.adtimingsdk;

public class CMPAdtimingConstants {

    /**
     * Sent as reserve4 in every ad report.
     */
    public static final String telvevio_sdk_version = "4.5.11.1";
    public static final String adt_sdk_version = "4.5.11";

    /**
     * These stay empty until initForJava assigns them; the ad objects are built from these ids.
     */
    public static String adt_appKey = "";
    public static String adt_bannerId = "";
    public static String adt_interId = "";
    public static String adt_videoId = "";

    public static final String adt_onInterstitialAdLoaded = "CMPAdtmingInterstitialAdLoaded";
    public static final String adt_onInterstitialAdLoadFailed = "CMPAdtmingInterstitialAdLoadFailed";
    public static final String adt_onInterstitialClose = "CMPAdtmingInterstitialClose";
    public static final String adt_onInterstitialClicked = "CMPAdtmingInterstitialClicked";

    public static final String adt_onVideoAdLoaded = "CMPAdtmingVideoAdLoaded";
    public static final String adt_onVideoAdLoadFailed = "CMPAdtmingVideoAdLoadFailed";
    public static final String adt_onVideoFinish = "CMPAdtmingVideoFinish";
    public static final String adt_onVideoClicked = "CMPAdtmingVideoClicked";
    public static final String adt_onVideoClose = "CMPAdtmingVideoClose";

}
