/*
 * Static facade that initializes the ad SDK and then creates and drives a single banner,
 * interstitial and rewarded-video object. Requests made before AdtAds.init succeeds are only
 * recorded in doRequest flags and are replayed from the init success callback. After that, the
 * first request for a format builds its object and attaches the shared listener, and later
 * requests call requestAd on it. initForUnity wraps initForJava with a listener that turns ad
 * callbacks into UnitySendMessage calls on a named receiver. All state is static and shared by
 * every caller.
 */
package com.telvevio.ad.adtimingsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.Callback;
import com.telvevio.ad.adtimingsdk.ad.CMPAdtimingBanner;
import com.telvevio.ad.adtimingsdk.ad.CMPAdtimingInterstitial;
import com.telvevio.ad.adtimingsdk.ad.CMPAdtimingRewardedVideo;
import com.unity3d.player.UnityPlayer;

public class CMPAdtimingSDK {
    private static final String TAG = "CMPAdtimingSDK";

    /**
     * Used to construct the ad objects, and cast to Activity in onDestroy.
     */
    public static Context mcontext;
    private static IAdListener mlistener;
    /**
     * Set only by the init success callback and never cleared; every request method branches on
     * it.
     */
    private static boolean isInit = false;
    /**
     * Pending-request flags. A request made before init succeeds sets its flag, and onSuccess
     * clears the flag once it has replayed that request.
     */
    private static boolean doRequestBanner = false;
    private static boolean doRequestInter = false;
    private static boolean doRequestVideo = false;
    private static CMPAdtimingBanner mBanner;
    private static CMPAdtimingInterstitial mInter;
    private static CMPAdtimingRewardedVideo mVideo;
    /**
     * Name of the Unity object that receives callbacks. It stays empty unless initForUnity sets
     * it, and while it is empty sendUnityMessage drops every message.
     */
    private static String UNITY_MSG_RECEIVER = "";

    public static void initForUnity(Context context,String appKey,String bannerId,String interId,String videoId,String unity_msg_receiver){
        CMPADTAdLog.d(TAG, "into initForUnity");
        CMPADTAdLog.d(TAG, "into initForUnity:appKey = "+appKey);
        CMPADTAdLog.d(TAG, "into initForUnity:bannerId = "+bannerId);
        CMPADTAdLog.d(TAG, "into initForUnity:interId = "+interId);
        CMPADTAdLog.d(TAG, "into initForUnity:videoId = "+videoId);
        CMPADTAdLog.d(TAG, "into initForUnity:unity_msg_receiver = "+unity_msg_receiver);
        // Assigned before initForJava starts init, so the receiver name is already in place when
        // any listener callback fires.
        CMPAdtimingSDK.UNITY_MSG_RECEIVER = unity_msg_receiver;
        initForJava(context,appKey,bannerId,interId,videoId, new IAdListener() {
            @Override
            public void onVideoAdLoaded() {
                CMPADTAdLog.d(TAG, "into onVideoAdLoaded");
                sendUnityMessage(CMPAdtimingConstants.adt_onVideoAdLoaded,"");
            }

            @Override
            public void onVideoAdLoadFailed(String errorMessage) {
                CMPADTAdLog.d(TAG, "into onVideoAdLoadFailed:"+errorMessage);
                sendUnityMessage(CMPAdtimingConstants.adt_onVideoAdLoadFailed,errorMessage);
            }

            @Override
            public void onVideoStarted() {
                // onVideoStarted and onInterstitialShow only log; no Unity message is sent for
                // either.
                CMPADTAdLog.d(TAG, "into onVideoStarted");
            }

            @Override
            public void onVideoCompleted(boolean isFullyWatched) {
                CMPADTAdLog.d(TAG, "into onVideoCompleted:isFullyWatched = "+isFullyWatched);
                // A fully watched video produces two messages in order, VideoFinish then
                // VideoClose; otherwise only VideoClose is sent.
                if(isFullyWatched) {
                    sendUnityMessage(CMPAdtimingConstants.adt_onVideoFinish, "");
                }
                sendUnityMessage(CMPAdtimingConstants.adt_onVideoClose,"");
            }

            @Override
            public void onVideoClicked() {
                CMPADTAdLog.d(TAG, "into onVideoClicked");
                sendUnityMessage(CMPAdtimingConstants.adt_onVideoClicked,"");
            }

            @Override
            public void onInterstitialAdLoaded() {
                CMPADTAdLog.d(TAG, "into onInterstitialAdLoaded");
                sendUnityMessage(CMPAdtimingConstants.adt_onInterstitialAdLoaded,"");
            }

            @Override
            public void onInterstitialAdLoadFailed(String errorMessage) {
                CMPADTAdLog.d(TAG, "into onInterstitialAdLoadFailed:"+errorMessage);
                sendUnityMessage(CMPAdtimingConstants.adt_onInterstitialAdLoadFailed,errorMessage);

            }

            @Override
            public void onInterstitialShow() {
                CMPADTAdLog.d(TAG, "into onInterstitialShow");
            }

            @Override
            public void onInterstitialClose() {
                CMPADTAdLog.d(TAG, "into onInterstitialClose");
                sendUnityMessage(CMPAdtimingConstants.adt_onInterstitialClose,"");
            }

            @Override
            public void onInterstitialClicked() {
                CMPADTAdLog.d(TAG, "into onInterstitialClicked");
                sendUnityMessage(CMPAdtimingConstants.adt_onInterstitialClicked,"");
            }
        });
    }
    
    public static void initForJava(Context context,String appKey,String bannerId,String interId,String videoId,IAdListener adListener){
        CMPADTAdLog.d(TAG, "into initForJava：appKey = "+appKey);
        CMPADTAdLog.d(TAG, "into initForJava：bannerId = "+bannerId);
        CMPADTAdLog.d(TAG, "into initForJava：interId = "+interId);
        CMPADTAdLog.d(TAG, "into initForJava：videoId = "+videoId);
        // The ids are stored in shared constants before AdtAds.init, because the ad objects built
        // later read them from there rather than from these parameters.
        CMPAdtimingConstants.adt_appKey = appKey;
        CMPAdtimingConstants.adt_bannerId = bannerId;
        CMPAdtimingConstants.adt_interId = interId;
        CMPAdtimingConstants.adt_videoId = videoId;
        
        mcontext = context;
        // One listener instance is stored and handed to every ad object created afterwards.
        mlistener = adListener;

        // isInit becomes true only in onSuccess. After onError, the listener hears that the pending
        // interstitial and video requests failed; their flags stay set, so a later init that
        // succeeds still replays them.
        AdtAds.init(mcontext, CMPAdtimingConstants.adt_appKey, new Callback() {
            @Override
            public void onSuccess() {
                CMPADTAdLog.d(TAG, "into AdtAds.init onSuccess");
                // Set before the replays, because each request method checks isInit and would
                // otherwise just set its flag again.
                CMPAdtimingSDK.isInit = true;
                // run the requests that came in before init finished
                if(doRequestBanner){
                    requestBanner();
                    // Each flag is cleared after its request runs, so a later onSuccess does not
                    // repeat it.
                    doRequestBanner = false;
                }
                if(doRequestInter){
                    requestInterstitial();
                    doRequestInter = false;
                }
                if(doRequestVideo){
                    requestVideo();
                    doRequestVideo = false;
                }
            }

            @Override
            public void onError(String error) {
                CMPADTAdLog.d(TAG, "into AdtAds.init onError:"+error);
                // IAdListener has no banner callbacks, so a pending banner request is not reported
                // on failure.
                if(doRequestInter){
                    mlistener.onInterstitialAdLoadFailed(error);
                }
                if(doRequestVideo){
                    mlistener.onVideoAdLoadFailed(error);
                }
            }
        });
    }

    public static void setLogCanShow(boolean isCanShow){
        CMPADTAdLog.setDebug(isCanShow);
    }

    /**
     * Before init succeeds, this only records the request. After that, the first call only builds
     * the banner and attaches the listener; requestAd is called directly only from the second call
     * on.
     */
    public static void requestBanner(){
        CMPADTAdLog.d(TAG, "into requestBanner");
        if(!CMPAdtimingSDK.isInit){
            CMPAdtimingSDK.doRequestBanner = true;
        }else {
            if(mBanner == null){
                mBanner = new CMPAdtimingBanner(mcontext, CMPAdtimingConstants.adt_bannerId);
                mBanner.setListener(mlistener);
            }else {
                mBanner.requestAd();
            }
        }
    }

    /**
     * Show and hide do nothing until requestBanner has built the banner after init.
     */
    public static void bannerShow(){
        CMPADTAdLog.d(TAG, "into bannerShow");
        if(mBanner != null) {
            mBanner.show();
        }
    }

    public static void bannerHide(){
        CMPADTAdLog.d(TAG, "into bannerHide");
        if(mBanner != null) {
            mBanner.bannerHide();
        }
    }

    /**
     * Follows the same deferral and build-then-request pattern as requestBanner, for the
     * interstitial placement.
     */
    public static void requestInterstitial(){
        CMPADTAdLog.d(TAG, "into requestInterstitial");
        if(!CMPAdtimingSDK.isInit){
            CMPAdtimingSDK.doRequestInter = true;
        }else {
            if(mInter == null){
                mInter = new CMPAdtimingInterstitial(mcontext, CMPAdtimingConstants.adt_interId);
                mInter.setListener(mlistener);
            }else {
                mInter.requestAd();
            }
        }
    }

    /**
     * Returns false until an interstitial object exists, which takes a request made after init
     * succeeded; after that it defers to isCanShow.
     */
    public static boolean interstitialCanShow(){
        CMPADTAdLog.d(TAG, "into interstitialCanShow");
        if(mInter != null) {
            return mInter.isCanShow();
        }else {
            return false;
        }
    }

    /**
     * Does nothing when no interstitial has been built yet, so callers can check
     * interstitialCanShow first.
     */
    public static void interstitialShow(){
        CMPADTAdLog.d(TAG, "into interstitialShow");
        if(mInter != null) {
            mInter.show();
        }
    }

    /**
     * Follows the same deferral and build-then-request pattern as requestBanner, for the
     * rewarded-video placement.
     */
    public static void requestVideo(){
        CMPADTAdLog.d(TAG, "into requestVideo");
        if(!CMPAdtimingSDK.isInit){
            CMPAdtimingSDK.doRequestVideo = true;
        }else {
            if(mVideo == null){
                mVideo = new CMPAdtimingRewardedVideo(mcontext, CMPAdtimingConstants.adt_videoId);
                mVideo.setListener(mlistener);
            }else {
                mVideo.requestAd();
            }
        }
    }

    public static boolean videoCanShow(){
        CMPADTAdLog.d(TAG, "into videoCanShow");
        if(mVideo != null) {
            return mVideo.isCanShow();
        }else {
            return false;
        }
    }

    public static void videoShow(){
        CMPADTAdLog.d(TAG, "into videoShow");
        if(mVideo != null) {
            mVideo.show();
        }
    }

    /**
     * Passes destroy to whichever ad objects exist, with mcontext cast to Activity. The cast
     * throws ClassCastException if init was given a non-Activity context while any ad object
     * exists.
     */
    public static void onDestroy(){
        CMPADTAdLog.d(TAG, "into onDestroy");
        if(mInter != null) {
            mInter.onDestroy((Activity) mcontext);
        }
        if(mVideo != null) {
            mVideo.onDestroy((Activity) mcontext);
        }
        if(mBanner != null) {
            mBanner.onDestroy((Activity) mcontext);
        }
    }

    /**
     * Called only by the initForUnity listener. jsonInfo is an empty string except for
     * load-failure messages, which carry the error text.
     */
    private static void sendUnityMessage(String callbackName,String jsonInfo){
        CMPADTAdLog.d(TAG, "into sendUnityMessage:callbackName = "+callbackName);
        CMPADTAdLog.d(TAG, "into sendUnityMessage:jsonInfo = "+jsonInfo);
        if(!TextUtils.isEmpty(CMPAdtimingSDK.UNITY_MSG_RECEIVER)) {
            UnityPlayer.UnitySendMessage(CMPAdtimingSDK.UNITY_MSG_RECEIVER, callbackName , jsonInfo);
        }
    }

}
