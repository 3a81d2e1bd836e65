/*
 * Static entry point for the small-video popup. init stores the host context and config callback
 * and prepares preferences and the download task manager; most later methods reach the
 * SmallVideoSettingParseCloudData singleton through that stored context. notifyCloudDataUpdate
 * pulls the config section from the host and hands it to the singleton for asynchronous parsing.
 * isPlayable and isHitTopPlayable ask the singleton whether a show is allowed and can report the
 * check. startPlay registers a completion listener that keeps showing the next video, and unInit
 * tears down the base and the singleton.
 */
package com.telvevio.internalpush.video;

import android.app.Activity;
import android.content.Context;

import com.telvevio.base.util.CMLog;
import com.telvevio.base.util.imageDownload.ImageDownloadListener;
import com.telvevio.internalpush.ReportDataHelper;
import com.telvevio.internalpush.VideoPopManager;
import com.telvevio.internalpush.data.SmallVideoSettingParseCloudData;
import com.telvevio.internalpush.utils.SharePreferenceHelper;
import com.telvevio.internalpush.utils.SharepreferrenceDown;
import com.telvevio.internalpush.video.videodown.VideoDownloadTaskManager;
import com.telvevio.internalpush.video.videointerface.IInnerPushVideoCallBack;
import com.telvevio.internalpush.video.videointerface.IVideoLoadCallBack;
import com.telvevio.internalpush.video.videointerface.IVideoPlayingCallBack;

public class SmallVideoSetting extends VideoManagerBase {
    public static IInnerPushVideoCallBack mInnerPushVideoCallBack;
    public static Context mContext;
    private static IVideoPlayingCallBack mIVideoPlayingCallBack;
    /**
     * Stays null until setVideoLoadCallBack gets a non-null value; notifyCloudDataUpdate passes it
     * on as it is.
     */
    private static IVideoLoadCallBack mVideoLoadCallBack;

    /**
     * Must run before the calls that pass mContext to the singleton's getInstance; each call
     * overwrites the static fields.
     */
    public static void init(Context context, boolean isServiceDown, IInnerPushVideoCallBack
            iInnerPushVideoCallBack) {
        mInnerPushVideoCallBack = iInnerPushVideoCallBack;
        mContext = context;
        SharePreferenceHelper.init(context);
        SharepreferrenceDown.init(context);
        VideoDownloadTaskManager.getInstance().initTaskManager(context);
        VideoManagerBase.isServiceDown = isServiceDown;
    }

    public static void init(Context context, boolean isServiceDown, IInnerPushVideoCallBack iInnerPushVideoCallBack,
                            ImageDownloadListener listener) {
        // Full init runs first, then the image listener is set.
        init(context, isServiceDown, iInnerPushVideoCallBack);
        setImageDownloadListener(listener);
    }

    public static void setVideoPlayingCallBack(IVideoPlayingCallBack mIVideoPlayingCallBack) {
        // A null callback is ignored; a non-null one is handed to the singleton as its show
        // listener.
        if (mIVideoPlayingCallBack != null) {
            final SmallVideoSettingParseCloudData smallVideoSettingParseCloudData =SmallVideoSettingParseCloudData.getInstance(mContext);
            smallVideoSettingParseCloudData.setShowVideoListener(mIVideoPlayingCallBack);
        }
    }


    public static void setVideoLoadCallBack(IVideoLoadCallBack videoLoadCallBack) {
        // Null is ignored, so a callback set earlier stays in place.
        if (videoLoadCallBack != null) {
            mVideoLoadCallBack = videoLoadCallBack;
        }

    }

    /**
     * 主动通知获取云控变化
     */
    public static void notifyCloudDataUpdate() {
        // Before init there is no context, so the update is dropped.
        if (mContext == null) {
            return;
        }
        CMLog.d("通知到了-----" + mInnerPushVideoCallBack);

        if (null != mInnerPushVideoCallBack) {
            // The host returns the config for the "section_small_video_setting" key; that string
            // and both callbacks go to the singleton's asynchronous load.
            final String videoCofigData =mInnerPushVideoCallBack.getVideoCofigData("section_small_video_setting");

            SmallVideoSettingParseCloudData.getInstance(mContext).startAsynLoadData(videoCofigData,
                    mInnerPushVideoCallBack, mVideoLoadCallBack);
        }

    }

    /**
     * 当前是否可播放
     * reportNetdata 是否上报数据
     */
    public static boolean isPlayable(int act, boolean reportNetdata) {
        // The attempt is reported before the check, with 0L as the last argument.
        if (reportNetdata) {
            ReportDataHelper.getInst().reportNeituiApp(9, 19, "", 0L, "", 0, 0, 0L);
        }
        final boolean playable =SmallVideoSettingParseCloudData.getInstance(mContext).isPlayable(act);

        // Only a reported check that fails adds a cannot-show report, with the same 0L value.
        if (reportNetdata && (!playable)) {
            SmallVideoSettingParseCloudData.getInstance(mContext).reportCannotShow(0L);
        }
        return playable;
    }

    /**
     * 当前是否可播放
     * reportNetdata 是否上报数据
     */
    public static boolean isHitTopPlayable(int act, boolean reportNetdata) {
        if (reportNetdata) {
            // Same flow as isPlayable, but with the hit-top check and 999L in both reports.
            ReportDataHelper.getInst().reportNeituiApp(9, 19, "", 0L, "", 0, 0, 999L);
        }

        final boolean playable = SmallVideoSettingParseCloudData.getInstance(mContext).isHitTopPlayable(act);

        if (reportNetdata && (!playable)) {
            SmallVideoSettingParseCloudData.getInstance(mContext).reportCannotShow(999L);
        }
        return playable;

    }

    /**
     * 展示视频，播放完成后继续展示下一个
     *
     * @param leftMargin   左边距
     * @param bottomMargin 下边距
     * @param width        宽度
     * @param height       高度
     * @param scene        场景
     */
    public static boolean startPlay(final Activity act, final int leftMargin, final int bottomMargin, final int width,
                                    final int height, final int scene) {
        // The listener is built on each call and keeps the activity, margins, size and scene of the
        // latest call, so the chained show on completion follows the latest startPlay.
        mIVideoPlayingCallBack = new IVideoPlayingCallBack() {
            public void onVideoShow() {
            }

            public void onVideoClick() {
            }

            public void onVideoComplete(boolean isPlaying) {
                // The next video is shown only while VideoPopManager is not hidden; otherwise the
                // chain stops after this video.
                if (!VideoPopManager.getInstance().isHide()) {
                    CMLog.d("internal_push", "SmallVideoSettingParseCloudData    播放完成， 开始下一个展示");
                    SmallVideoSettingParseCloudData.getInstance(mContext).show(act, leftMargin, bottomMargin, width, height, scene);
                }
            }


            public void onVideoShowFail(String error) {
            }
        };
        SmallVideoSetting.setVideoPlayingCallBack(mIVideoPlayingCallBack);
        // Returns whether this first show succeeded; later shows come from onVideoComplete.
        return SmallVideoSettingParseCloudData.getInstance(mContext).show(act, leftMargin, bottomMargin, width, height, scene);
    }

    public static void unInit() {
        // Base teardown runs first; the singleton is released only if init has set a context.
        unInitBase();
        if (mContext != null) {
            SmallVideoSettingParseCloudData.getInstance(mContext).unInit();

        }
    }
}
