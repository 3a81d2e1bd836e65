/*
 * show builds a FrameLayout holding a full-size VideoView and a top-right close button and adds it
 * to the activity's content view at bottom-left margins. It then starts the video and reports the
 * video's click, completion and error to the callback. Only one pop exists at a time, because both
 * show and hide go through dismiss first. mIsHide tells a pop the player closed apart from one
 * that show replaced.
 */
package com.telvevio.internalpush;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ixvotec.libcmplayadtestforunity.R;
import com.telvevio.internalpush.video.videointerface.IVideoPlayingCallBack;

/**
 * Owns the video pop: a video with a close button, over the activity's content at the given place.
 * Once closed it is hidden until the next show.
 */
public class VideoPopManager {
    /**
     * There is one shared instance, so every caller shares its pop state.
     */
    private static final VideoPopManager mInstance = new VideoPopManager();
    private FrameLayout mPop;
    private VideoView mVideoView;
    private boolean mIsHide;

    public static VideoPopManager getInstance() {
        return mInstance;
    }

    public boolean isHide() {
        return mIsHide;
    }

    public void show(Activity activity, int leftMargin, int bottomMargin, int width, int height, String videoPath,
                     final IVideoPlayingCallBack callBack) {
        // Any pop still showing is removed so two never stack; its callback is not told.
        dismiss();
        mIsHide = false;
        mPop = new FrameLayout(activity);
        mVideoView = new VideoView(activity);
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onVideoClick();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                callBack.onVideoComplete(true);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                callBack.onVideoShowFail("play error " + what);
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and does not call onCompletion afterwards.
                return true;
            }
        });
        mPop.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(activity);
        close.setText(R.string.innerpush_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button only hides the pop; the callback hears nothing of it.
                hide();
            }
        });
        mPop.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        // Width and height are in pixels. E.g. leftMargin 20 and bottomMargin 40 put the pop's
        // lower-left corner 20 px right of and 40 px above the content view's lower-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.BOTTOM);
        params.leftMargin = leftMargin;
        params.bottomMargin = bottomMargin;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mPop, params);
        // Playback starts only after the pop is attached, and onVideoShow is called right after
        // start, before any frame is known to have played.
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        callBack.onVideoShow();
    }

    public void hide() {
        // This is set before dismiss, so isHide turns true even when nothing was showing.
        mIsHide = true;
        dismiss();
    }

    private void dismiss() {
        if (mPop != null) {
            // mVideoView is set together with mPop, so it is present here.
            mVideoView.stopPlayback();
            ((ViewGroup) mPop.getParent()).removeView(mPop);
            mPop = null;
        }
    }
}
