/*
 * Holds the small video promotion entries for section 9 as one shared instance. startAsynLoadData
 * parses the JSON on a single background thread, publishes the new list and then fetches each
 * entry's video in list order, posting each result to the main thread. getPlayableInfo reloads
 * each entry's per-device state and picks the entry that may show, has its file on disk and was
 * shown longest ago. show records and reports that entry, then plays its file through
 * VideoPopManager, passing events to the listener and, on a click, jumping to the target and
 * reporting it. setShowVideoListener has to be called before show, which calls the listener
 * directly.
 */
package com.telvevio.internalpush.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvevio.internalpush.ReportDataHelper;
import com.telvevio.internalpush.VideoPopManager;
import com.telvevio.internalpush.utils.CommonUtil;
import com.telvevio.internalpush.utils.SharePreferenceHelper;
import com.telvevio.internalpush.video.videodown.VideoDownloadTaskManager;
import com.telvevio.internalpush.video.videointerface.IInnerPushVideoCallBack;
import com.telvevio.internalpush.video.videointerface.IVideoLoadCallBack;
import com.telvevio.internalpush.video.videointerface.IVideoPlayingCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The small video section: loaded off the main thread with its videos fetched to local files; an
 * entry plays once its video is local and the rules let it show.
 */
public class SmallVideoSettingParseCloudData extends ParseCloudData {
    /**
     * Created eagerly; getInstance overwrites mContext on every call, so the context from the
     * latest call is the one in use.
     */
    private static final SmallVideoSettingParseCloudData mInstance = new SmallVideoSettingParseCloudData();
    /**
     * One worker for every load, so loads run one after another in call order and a load's
     * downloads run one at a time.
     */
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * volatile so the main thread sees the list the worker assigns; the list is replaced as a
     * whole on each load.
     */
    private volatile List<Info> mInfos = new ArrayList<>();
    private IVideoPlayingCallBack mShowVideoListener;

    private SmallVideoSettingParseCloudData() {
        super("section_small_video_setting", 9);
    }

    public static SmallVideoSettingParseCloudData getInstance(Context context) {
        mInstance.mContext = context;
        return mInstance;
    }

    @Override
    protected List<Info> getInfos() {
        // Read once, so a load that swaps the list meanwhile does not change which list is
        // refreshed and returned.
        List<Info> infos = mInfos;
        for (Info info : infos) {
            // Reloads show counts, today's count, last show time and the clicked flag from
            // preferences on every call, so checks see shows that recordShow wrote since the last
            // load.
            SharePreferenceHelper.readState(info);
        }
        return infos;
    }

    public void startAsynLoadData(final String json, IInnerPushVideoCallBack callBack, final IVideoLoadCallBack loadCallBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<Info> infos = parse(json);
                // Published before any download, so until an entry's download returns its local
                // path is null and getPlayableInfo skips it.
                mInfos = infos;
                for (final Info info : infos) {
                    // Blocks this worker until the file is fetched or fails; null means failure,
                    // and a recorded file that still exists comes back at once.
                    final String path = VideoDownloadTaskManager.getInstance().download(info.getVideoUrl());
                    info.setLocalPathVideo(path);
                    if (loadCallBack != null) {
                        // Posted to the main looper so the load callback runs on the UI thread,
                        // once per entry and in list order.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (path != null) {
                                    loadCallBack.onVideoLoaded(info.getProId());
                                } else {
                                    loadCallBack.onVideoLoadFailed(info.getProId());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Of the entries that may play, the one shown longest ago; the order of priority among equals.
     */
    private Info getPlayableInfo(boolean hitTopOnly) {
        Info next = null;
        for (Info info : getInfos()) {
            // checkShow must give 0 and the file must exist on disk, not just be recorded. The
            // strict < keeps the earlier entry on a tie: last show times 100, 50, 50 pick the
            // second entry.
            if (checkShow(info, true, true) == 0 && info.getLocalPathVideo() != null && new File(info.getLocalPathVideo()).exists()
                    && (!hitTopOnly || info.isHitTopApp()) && (next == null || info.getLastShowTime() < next.getLastShowTime())) {
                next = info;
            }
        }
        return next;
    }

    public boolean isPlayable(int act) {
        return getPlayableInfo(false) != null;
    }

    /**
     * The same pick, restricted to entries flagged isHitTopApp.
     */
    public boolean isHitTopPlayable(int act) {
        return getPlayableInfo(true) != null;
    }

    public void setShowVideoListener(IVideoPlayingCallBack listener) {
        mShowVideoListener = listener;
    }

    /**
     * Returns false and tells the listener "no playable video" when nothing is eligible; true
     * means playback was handed to VideoPopManager, not that it showed.
     */
    public boolean show(final Activity activity, int leftMargin, int bottomMargin, int width, int height, final int scene) {
        final Info info = getPlayableInfo(false);
        if (info == null) {
            mShowVideoListener.onVideoShowFail("no playable video");
            return false;
        }
        // Recorded before playing, so the new last show time sends the next pick to another entry
        // if one is eligible.
        SharePreferenceHelper.recordShow(info.getProId());
        ReportDataHelper.getInst().reportNeituiApp(9, 1, info.getPkgName(), info.getProId(), "", scene, 0, info.getPriority());
        // Captured now, so a later setShowVideoListener does not redirect this playback's events.
        final IVideoPlayingCallBack listener = mShowVideoListener;
        VideoPopManager.getInstance().show(activity, leftMargin, bottomMargin, width, height, info.getLocalPathVideo(), new IVideoPlayingCallBack() {
            @Override
            public void onVideoShow() {
                listener.onVideoShow();
            }

            @Override
            public void onVideoClick() {
                InfoForShow infoForShow = new InfoForShow();
                // Copied through JSON into an InfoForShow, the type JumpByType takes; null leaves
                // the default url to the entry's own.
                infoForShow.fromJson(toJson(info));
                CommonUtil.JumpByType(activity, infoForShow, null);
                updateShowedStatus(info.getProId(), 2);
                // The same report as on show, with 2 in place of 1 as the second argument.
                ReportDataHelper.getInst().reportNeituiApp(9, 2, info.getPkgName(), info.getProId(), "", scene, 0, info.getPriority());
                listener.onVideoClick();
            }

            @Override
            public void onVideoComplete(boolean isPlaying) {
                listener.onVideoComplete(isPlaying);
            }

            @Override
            public void onVideoShowFail(String error) {
                listener.onVideoShowFail(error);
            }
        });
        return true;
    }

    public void unInit() {
        // Only hides the popup; loaded entries and the listener stay.
        VideoPopManager.getInstance().hide();
    }
}
