/*
 * Base activity for playing video in an FSPlayView. mPlayerView must be set before playData,
 * playVideo or setPlayerFullScreen is called, because they use it without a null check. Playback
 * stops on a FinishPlayEvent from the default EventBus, on a matching local broadcast once
 * registerLocalBroadCastReceiver has run, and in onDestroy. Rotating to landscape makes the player
 * full screen, and any other orientation calls setPlayerSmallScreen. playNext and
 * setPlayerSmallScreen do nothing here unless a subclass overrides them.
 */
package com.milavia.tv.vsmart.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.milavia.tv.fsdb.FSDB;
import com.milavia.tv.fsdb.entity.MyCollection;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.fsplayview.FSPlayView;
import com.milavia.tv.fsplayview.control.BaseViewControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaBaseFragmentActivity extends FragmentActivity {

    protected boolean mIsPlayerActivity;
    protected FSPlayView mPlayerView;
    protected int mPlayRootViewWidth;
    protected int mPlayRootViewHeight;
    protected boolean mIsLian;
    protected boolean isFullScreen;
    protected boolean mIsNewIntent;
    protected boolean mIsTopicReturn;
    /**
     * Holds the video most recently passed to playVideo; each call overwrites it.
     */
    protected PlayData mPlayData = new PlayData();

    /**
     * Stays null until registerLocalBroadCastReceiver runs, which is why onDestroy checks it
     * before unregistering.
     */
    private BroadcastReceiver mFinishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onFinishPlayEvent receive events; onDestroy unregisters, so the bus
        // stops delivering to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mFinishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver);
        }
        stopPlaying();
    }

    /**
     * Unlike playVideo alone, this also records the video in the database under TYPE_HISTORY,
     * after playback has been started.
     */
    protected void playData(VMISVideoInfo video, Drawable background) {
        mPlayerView.setBackgroundDrawable(background);
        playVideo(video);
        FSDB.instance().getMyCollectionAPI().addMyCollection(video, MyCollection.TYPE_HISTORY);
    }

    protected void playVideo(VMISVideoInfo video) {
        mPlayData.info = video;
        // A new completion listener is set on every call; when a video ends it calls playNext,
        // which is empty unless overridden.
        mPlayerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });
        mPlayerView.play(video);
    }

    protected void playNext() {
    }

    protected void registerLocalBroadCastReceiver() {
        mFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this event name stops playback; any other broadcast on the same action is
                // ignored.
                if ("on_media_play_finshed".equals(intent.getStringExtra("event_name"))) {
                    stopPlaying();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, new IntentFilter("com.milavia.tv.vsmart.event_notigy"));
    }

    @Subscribe
    public void onFinishPlayEvent(FinishPlayEvent event) {
        stopPlaying();
    }

    /**
     * The null check lets onDestroy and the event handlers run even when no player view was ever
     * set.
     */
    private void stopPlaying() {
        if (mPlayerView != null) {
            mPlayerView.stop();
        }
    }

    protected void setPlayerFullScreen() {
        isFullScreen = true;
        ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The view's params and the surface inside it are both sized to MATCH_PARENT, with the
        // FULL screen mode.
        mPlayerView.setSurfaceViewSize(BaseViewControl.ScreenMode.FULL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void setPlayerSmallScreen() {
    }

    /**
     * Forces portrait and then shrinks the player directly, without waiting for a configuration
     * change.
     */
    protected void setPortraitMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setPlayerSmallScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape means full screen; portrait, square and undefined orientations all go to
        // setPlayerSmallScreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPlayerFullScreen();
        } else {
            setPlayerSmallScreen();
        }
    }

    /**
     * Posting one on the default EventBus stops playback here; eventType is not read in this
     * class.
     */
    public static class FinishPlayEvent {
        public String eventType;
    }

    /**
     * A mutable holder whose info field playVideo replaces on each call.
     */
    public static class PlayData {
        public VMISVideoInfo info;
    }
}
