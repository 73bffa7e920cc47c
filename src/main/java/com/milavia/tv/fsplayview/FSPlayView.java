/*
 * Frame that stacks a VideoView under a centered play-done label. play hides the label and streams
 * the video's play URL, and an owner's completion listener can call showPlayDone to reveal the
 * label. setSurfaceViewSize resizes only the video surface and remembers the screen mode it was
 * given, which getCurMode reports.
 */
package com.milavia.tv.fsplayview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.fsplayview.control.BaseViewControl;
import com.milavia.tv.vsmart.R;

public class FSPlayView extends FrameLayout {

    private final VideoView mVideoView;
    private final TextView mPlayDoneView;
    /**
     * Starts in small mode; only setSurfaceViewSize changes it.
     */
    private BaseViewControl.ScreenMode mCurMode = BaseViewControl.ScreenMode.SMALL;

    public FSPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mPlayDoneView = new TextView(context);
        mPlayDoneView.setText(R.string.play_done);
        mPlayDoneView.setVisibility(GONE);
        addView(mPlayDoneView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void play(VMISVideoInfo video) {
        mPlayDoneView.setVisibility(GONE);
        // A null play URL makes Uri.parse throw.
        mVideoView.setVideoURI(Uri.parse(video.getPlay_url()));
        mVideoView.start();
    }

    public void stop() {
        mVideoView.stopPlayback();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mVideoView.setOnCompletionListener(listener);
    }

    public void setSurfaceViewSize(BaseViewControl.ScreenMode mode, int width, int height) {
        mCurMode = mode;
        // The label keeps its own wrap size, so it stays centered whatever size the video is
        // given.
        mVideoView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public BaseViewControl.ScreenMode getCurMode() {
        return mCurMode;
    }

    public void showPlayDone() {
        mPlayDoneView.setVisibility(VISIBLE);
    }
}
