/*
 * Hosts a video playback screen with the player at the top and, below it, toolbar, information,
 * related-video and comment sections, each driven by its own module. On creation it posts a finish
 * event on the event bus and binds views. It then builds the modules, sizes the player for the
 * current orientation, and reads the video from the intent to start playback and loading. Loading
 * fetches related videos, local like and collection flags, remote details and comments. Static
 * fields carry the background drawable and the came-from-comment flag from the static start
 * methods into the instance. playNext walks the related list using mCurPosition.
 */
package com.milavia.tv.vsmart.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavia.tv.fscommon.log.FSLogcat;
import com.milavia.tv.fscommon.net.FSNetMonitor;
import com.milavia.tv.fscommon.net.FSNetObserver;
import com.milavia.tv.fscommon.util.FSScreen;
import com.milavia.tv.fsdb.FSDB;
import com.milavia.tv.fsdb.entity.MyCollection;
import com.milavia.tv.fsdb.entity.PersonLike;
import com.milavia.tv.fsnet.entity.VMIS.VMISCommentEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISRelateDataEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoDetailEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.fsnet.rest.STAT;
import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.fsnet.subscriber.FSSubscriber;
import com.milavia.tv.fsplayview.FSPlayView;
import com.milavia.tv.fsplayview.control.BaseViewControl;
import com.milavia.tv.fsplayview.control.SharePopupWindow;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.base.MediaBaseFragmentActivity;
import com.milavia.tv.vsmart.fragment.CommonFragment;
import com.milavia.tv.vsmart.login.FSUser;
import com.milavia.tv.vsmart.playcontrol.CommentModule;
import com.milavia.tv.vsmart.playcontrol.InfomationModule;
import com.milavia.tv.vsmart.playcontrol.ToolbarModule;
import com.milavia.tv.vsmart.playcontrol.VideoRelateModule;
import com.milavia.tv.vsmart.utils.FSMediaScreen;
import com.milavia.tv.vsmart.widget.FsBlurView;
import com.milavia.tv.vsmart.widget.VPlusLoadingView;
import com.milavia.tv.vsmart.widget.WlanHintLayout;
import com.funshion.share.DataUtil;
import com.funshion.share.ui.FSShareView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayActivity extends MediaBaseFragmentActivity {

    /**
     * Shared by all instances. When set, comments are requested only from the related-data
     * callback rather than from loadPartData. It is cleared after a non-null comment result, after
     * a comment failure, or when landscape forces full screen.
     */
    public static boolean isComeFromComment = false;
    private final String TAG = "VideoPlayActivity";

    @BindView(R.id.wlan_hint_layout)
    WlanHintLayout mWlanHintLayout;    //网络不可用时的提示

    @BindView(R.id.load_more_content_view_container)
    LoadMoreListViewContainer mLoadMoreContainer;

    @BindView(R.id.player_layout)
    View mPlayerLayout;

    @BindView(R.id.comment_bottom_layout)
    View mCommentBottomView;

    //当前正在查看的视频信息
    private VMISVideoInfo mCurVideoInfo;

    @BindView(R.id.media_player_layout)
    FrameLayout mPlayerViewContainer;

    @BindView(R.id.player_blurview)
    FsBlurView mBlurView;

    @BindView(R.id.share_button)
    ImageView mShareBtn;

    @BindView(R.id.info_layout_top_view)
    View mInfoTopView;

    @BindView(R.id.data_loading_view)
    VPlusLoadingView mLoadingView;


    //信息模块管理类
    private InfomationModule mInfomationModule;

    //工具栏模块管理类
    private ToolbarModule mToolbarModule;

    private VideoRelateModule mVideoRelateModule;

    private CommentModule mCommentModule;

    /**
     * Rebuilt on every share click; kept so that entering full screen can dismiss it.
     */
    private SharePopupWindow mSharePopupWindow;

    /**
     * Last related-data result. It is null when the request failed or returned null, and playNext
     * reads it to find the next video.
     */
    private VMISRelateDataEntity mRelateDataEntity;

    /**
     * Index of the playing video within the related block whose style matches the relate module's
     * play type; playNext advances it and onNewIntent resets it to 0.
     */
    private int mCurPosition = 0;

    /**
     * Static so that start(...) can hand a drawable to the instance created later. The first video
     * and retries play with it, while videos switched in by setmCurVideoInfo play with null. The
     * two-argument start leaves it unchanged.
     */
    private static Drawable mPlayerBackGround = null;

    /**
     * Intent extra key under which start(...) stores the serializable video and getDataFromIntent
     * reads it back.
     */
    private static final String VIDEO_INFO = "video_info";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPlayerActivity = true;

        // Posts the finish event before any view of this screen is inflated.
        finishMainPlaying();

        setContentView(R.layout.activity_video_player);
        // Binding must precede initView and initModule, which use injected fields such as
        // mLoadingView.
        ButterKnife.bind(this);

        initView();
        initModule();
        setPlayerViewSize();
        setListener();
        // Runs after modules and sizing are ready, because it calls playData and loadData, which
        // use the player view and every module.
        getDataFromIntent(getIntent());
        registerLocalBroadCastReceiver();

        // Registered here and removed in onDestroy.
        FSNetMonitor.getInstance().addObserver(mFsNetObserver); //添加网络状态监听
    }

    private void finishMainPlaying() {
        FinishPlayEvent finishPlayEvent = new FinishPlayEvent();
        finishPlayEvent.eventType = "on_media_play_finshed";
        EventBus.getDefault().post(finishPlayEvent);
    }

    //初始化视图控件
    private void initView() {
        // The player view and root size fields belong to the base activity; the root starts at the
        // small portrait size from FSMediaScreen.
        mPlayerView = (FSPlayView) findViewById(R.id.media_player_view);
        mPlayRootViewWidth = FSMediaScreen.mWidth;
        mPlayRootViewHeight = FSMediaScreen.mSmallHeight;
        // The loading view stays up until related data or video detail arrives, or until an error
        // state replaces it.
        mLoadingView.show(VPlusLoadingView.Type.LOADING);
    }


    //设置播放窗口大小
    protected void setPlayerViewSize() {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isComeFromComment = false;
            setPlayerFullScreen();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPlayerSmallScreen();
        }
    }

    //初始化各个子模块
    private void initModule() {
        mToolbarModule = new ToolbarModule(this);
        mInfomationModule = new InfomationModule(this);
        mVideoRelateModule = new VideoRelateModule(this);
        mCommentModule = new CommentModule(this);
    }

    private void setListener() {

        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share URL is recomputed on each click, so it follows any video switched in
                // by playNext.
                mCurVideoInfo.setShare(DataUtil.getShareUrl(mCurVideoInfo));					//给分享链接赋值.
                // The popup spans the screen width and the player layout's current height, and is
                // anchored to that layout's bottom-left corner.
                mSharePopupWindow = new SharePopupWindow(VideoPlayActivity.this, FSScreen.getScreenWidth(VideoPlayActivity.this), mPlayerLayout.getHeight(), mCurVideoInfo, FSShareView.ShareViewPlaceType.MEDIA_INNER);
                mSharePopupWindow.setAnimationStyle(R.style.popwin_anim_style);
                mSharePopupWindow.showAtLocation(mPlayerLayout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            }
        });

        mLoadingView.setLoadingListener(new VPlusLoadingView.ILoadingListener() {
            @Override
            public void option() {

            }

            @Override
            public void retry() {
                // Retry repeats the scope of the last load. A video reached through the related
                // list (mIsLian) reloads only its own part data; otherwise related data is fetched
                // too. Playback then restarts with the static background.
                if (mIsLian) {
                    loadPartData();
                } else {
                    loadData();
                }

                if (mCurVideoInfo != null) {
                    playData(mCurVideoInfo, mPlayerBackGround);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-shows the publish-comment panel if the module still reports it as showing when the
        // activity returns.
        if (mCommentModule != null && mCommentModule.isPublishModuleShow()) {
            mCommentModule.showPublishCommentModule();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the relate module and unregisters the network observer added in onCreate.
        mVideoRelateModule.onDestroy();
        FSNetMonitor.getInstance().delObserver(mFsNetObserver); //删除网络状态监听
    }

    private void loadData() {
        // Related data is requested first, but both requests are asynchronous, so their callbacks
        // may arrive in either order.
        loadRelateData();
        loadPartData();
    }

    /**
     * 加载需要的部分数据
     */
    private void loadPartData() {
        //初始化评论回复的需要的数据
        mToolbarModule.setmCurVideoInfo(mCurVideoInfo);
        mCommentModule.setmCurVideoInfo(mCurVideoInfo);
        // A local like record keyed by mis_vid marks the video as praised in both the toolbar and
        // the base class's mPlayData; no record clears both.
        PersonLike personLike = FSDB.instance().getPersonLikeAPI().getLikeById(mCurVideoInfo.getMis_vid());

        if (personLike != null) {
            mToolbarModule.setPraiseState(true);
            mPlayData.info.setPraised(true);
        } else {
            mToolbarModule.setPraiseState(false);
            mPlayData.info.setPraised(false);
        }

        // 判断数据库中当前播放的视频是否被收藏
        MyCollection collection = FSDB.instance().getMyCollectionAPI().getMyCollection(mCurVideoInfo.getMis_vid(), mCurVideoInfo.getTitle());
        // The collection lookup matches on both mis_vid and title, and any stored record marks the
        // video as collected.
        if (collection != null) {
            mToolbarModule.setCollectState(true);
        } else {
            mToolbarModule.setCollectState(false);
        }

        // 获取视频评论等信息
        loadVideoDetail();
        // 加载评论内容
        if (!isComeFromComment) {
            // With isComeFromComment set, comments are instead requested from loadRelateData after
            // the related list has been shown.
            loadCommentData();
        }

    }

    /**
     * 加载视频详情
     */
    private void loadVideoDetail() {

        // On success this fills the info module, hides the loading view, sets the comment count
        // and then the play and like counts.
        VMIS.instance().getVideoDetail(mCurVideoInfo.getMis_vid(), new FSSubscriber<VMISVideoDetailEntity>() {
            @Override
            public void onSuccess(VMISVideoDetailEntity videoDetailEntity) {
                // A null entity on success leaves the loading view and every module as they were.
                if (videoDetailEntity != null) {
                    try{
                        mInfomationModule.show(videoDetailEntity.getTitle(), videoDetailEntity.getDesc(), videoDetailEntity.getTag());
                        mLoadingView.show(VPlusLoadingView.Type.GONE);
                        mCommentModule.setCommentNumView(videoDetailEntity.getComment_num());
                        // Last, as parseInt throws on a non-numeric count; the catch shows zeros.
                        mToolbarModule.show(Integer.parseInt(videoDetailEntity.getPlaynum()), Integer.parseInt(videoDetailEntity.getLikenum()));
                    }catch (Exception e){
                        mToolbarModule.show(0, 0);
                        FSLogcat.e(TAG, "loadData getVideoDetail error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Error code 1 shows the no-data state and any other failure shows the no-network
                // state. Both then zero the toolbar counts and empty the info module.
                if (DataUtil.getErrorCode(throwable) == 1) {
                    mLoadingView.show(VPlusLoadingView.Type.ERROR_NO_DATA_NO_OPTION);
                } else {
                    mLoadingView.show(VPlusLoadingView.Type.ERROR_NO_NET_NO_OPTION);
                }

                mToolbarModule.show(0, 0);
                mInfomationModule.show("", "", null);
            }
        });

    }

    /**
     * 获取播放推荐数据
     */
    private void loadRelateData() {

        String userid = "";
        // Logged-out users send an empty user id; the same rule is used for comments.
        if (FSUser.getInstance().isLogin())
            userid = FSUser.getInstance().getUserInfo().getUser_id();
        VMIS.instance().getRelateData(userid, mCurVideoInfo.getVideo_id(), mCurVideoInfo.getMis_vid(), mCurVideoInfo.getTopic_id(), new FSSubscriber<VMISRelateDataEntity>() {
            @Override
            public void onSuccess(VMISRelateDataEntity relateDataEntity) {
                // A null result clears mRelateDataEntity, so playNext finds nothing to advance to.
                // The loading view is left as it was.
                if (relateDataEntity == null) {
                    mRelateDataEntity = null;
                    mVideoRelateModule.show(null);
                } else {
                    mRelateDataEntity = relateDataEntity;
                    mVideoRelateModule.show(relateDataEntity);
                    mLoadingView.show(VPlusLoadingView.Type.GONE);

                    // In came-from-comment mode this is the only place comments are requested. If
                    // related data is null or fails, no comment request is made.
                    if (isComeFromComment) {
                        loadCommentData();
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                mRelateDataEntity = null;
                mVideoRelateModule.show(null);
            }
        });
    }

    /**
     * 获取评论数据
     */
    private void loadCommentData() {
        String userid = "";
        if (FSUser.getInstance().isLogin())
            userid = FSUser.getInstance().getUserInfo().getUser_id();
        VMIS.instance().getCommentData(userid, "1", mCurVideoInfo.getMis_vid(), new FSSubscriber<VMISCommentEntity>() {
            @Override
            public void onSuccess(VMISCommentEntity commentEntity) {
                if (commentEntity == null) {
                    // The flag is passed through unchanged here; it is cleared only after a
                    // non-null result or a failure.
                    mCommentModule.show(null, isComeFromComment);
                } else {
                    mCommentModule.show(commentEntity, isComeFromComment);
                    isComeFromComment = false;
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                mCommentModule.show(null, isComeFromComment);
                isComeFromComment = false;
            }
        });
    }

    //启动播放器方法
    public static void start(Context context, VMISVideoInfo videoInfo, CommonFragment.FragmentType type, Drawable drawableBackground) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_INFO, videoInfo);
        // Stored before launching, so it is already set when the new instance's onCreate reads it.
        mPlayerBackGround = drawableBackground;

        // Non-activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity; only activity
        // contexts get the slide-in transition.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }

        // Reports the page view with a source label chosen by fragment type; types not listed
        // report nothing.
        switch (type) {
            case HISTORY:
                STAT.instance().reportPage("", "play", "history", context);
                break;
            case THEME:
                STAT.instance().reportPage("", "play", "theme", context);
                break;
            case TOPIC:
                STAT.instance().reportPage("", "play", "topic", context);
                break;
            case COLLECTION:
                STAT.instance().reportPage("", "play", "collection", context);
                break;
            case SUBSCRIBE:
                STAT.instance().reportPage("", "play", "subscribe", context);
                break;
        }
    }

    /**
     * Launches without a background or type and always reports the "topic" source.
     */
    public static void start(Context context, VMISVideoInfo videoInfo) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_INFO, videoInfo);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
        STAT.instance().reportPage("", "play", "topic", context);
    }

    private void getDataFromIntent(Intent intent) {
        // A null intent does nothing. A missing video closes the activity; otherwise playback
        // starts before data loading begins.
        if (intent != null) {
            mCurVideoInfo = (VMISVideoInfo) intent.getSerializableExtra(VIDEO_INFO);

            if (mCurVideoInfo == null) {
                finish();
            } else {
                playData(mCurVideoInfo, mPlayerBackGround);
                loadData();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                // A new intent for the running activity resets position and related-list mode,
                // then reloads through getDataFromIntent. Exceptions are logged instead of
                // propagated.
                mIsNewIntent = true;
                mCurPosition = 0;
                mIsLian = false;
                getDataFromIntent(intent);
                mCommentModule.setPlayNext(false);
            } catch (Exception e) {
                FSLogcat.e(TAG, "onNewIntent", e);
            }
        }
    }

    /**
     * 设置新的播放视频信息.
     */
    public void setmCurVideoInfo(VMISVideoInfo videoInfo, int curPosition, boolean isLian) {
        // Switching to the same mis_vid is ignored, so picking the playing video again does not
        // restart it. Only part data reloads, so the related list stays in place, and the position
        // is stored last.
        if (!videoInfo.getMis_vid().equals(mCurVideoInfo.getMis_vid())) {
            mIsLian = isLian;
            mCurVideoInfo = videoInfo;
            playData(mCurVideoInfo, null);
            loadPartData();
            mCurPosition = curPosition;
        }
    }

    /**
     * 全屏播放时隐藏大部分控件
     */
    protected void setPlayerFullScreen() {
        super.setPlayerFullScreen();
        // Hides the comment bar, the publish panel, any open share popup and the blur view,
        // leaving the player alone on screen.
        mCommentBottomView.setVisibility(View.GONE);
        mCommentModule.hidePublishCommentModule();
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            mSharePopupWindow.dismiss();
        }
        mBlurView.setVisibility(View.GONE);

    }

    /**
     * 非全屏时恢复各个控件的状态
     */
    @Override
    protected void setPlayerSmallScreen() {
        super.setPlayerSmallScreen();
        mCommentBottomView.setVisibility(View.VISIBLE);
        // Restores the player to the small FSMediaScreen size. The cast requires the player to sit
        // in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPlayerView.getLayoutParams();
        layoutParams.width = FSMediaScreen.mWidth;
        layoutParams.height = FSMediaScreen.mSmallHeight;
        mPlayerView.setSurfaceViewSize(BaseViewControl.ScreenMode.SMALL, FSMediaScreen.mWidth, FSMediaScreen.mSmallHeight);
        mBlurView.setVisibility(View.VISIBLE);
        isFullScreen = false;

        // Brings the list back to the playing item. For slide style the slider is moved; for still
        // style the comment list is scrolled to the item, only when the index lies within the
        // module's video count.
        if (mVideoRelateModule.getmCurrentPlayType().equals("slide")) {
            mVideoRelateModule.slideToPlayPosition(mCurPosition);

        } else if (mVideoRelateModule.getmCurrentPlayType().equals("still")) {
            if (mCurPosition >= 0 && mCurPosition < mVideoRelateModule.getVideosCount()) {
                mCommentModule.scrollTo(mVideoRelateModule.getScrollLocation(mCurPosition));
            }
        }

    }

    @Override
    protected void playNext() {
        // Example: at mCurPosition 2 in a slide block of 4 videos, the position becomes 3 and
        // video 3 plays. At 3 it becomes 4, no block qualifies, and the fallback below takes it
        // back to 3.
        mCommentModule.setPlayNext(true);
        mCurPosition++;
        if (mRelateDataEntity != null && mRelateDataEntity.getData() != null && mRelateDataEntity.getData().size() > 0) {
            for (VMISRelateDataEntity.Block block : mRelateDataEntity.getData()) {
                if (block.getBlock_style().equals(mVideoRelateModule.getmCurrentPlayType())) {
                    if (mVideoRelateModule.getmCurrentPlayType().equals("slide")) {
                        if (mCurPosition < block.getVideos().size()) {
                            mVideoRelateModule.slideToPlayPosition(mCurPosition);
                            VMISVideoInfo videoInfo = block.getVideos().get(mCurPosition);
                            setmCurVideoInfo(videoInfo, mCurPosition, true);
                            return;
                        }
                    } else if (mVideoRelateModule.getmCurrentPlayType().equals("still")) {
                        // The still case bounds the index by the relate module's video count while
                        // taking the video from this block's list.
                        if (mCurPosition < mVideoRelateModule.getVideosCount()) {
                            mVideoRelateModule.stillToPlayPosition(mCurPosition);
                            mCommentModule.scrollTo(mVideoRelateModule.getScrollLocation(mCurPosition));
                            VMISVideoInfo videoInfo = block.getVideos().get(mCurPosition);
                            setmCurVideoInfo(videoInfo, mCurPosition, true);
                            return;
                        }
                    }
                }
            }
        }
        // Undoes the increment when no next video exists, keeping mCurPosition on the last played
        // item before the play-done view shows.
        mCurPosition--;
        mPlayerView.showPlayDone();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then closes an open reply popup, and only after that
        // finishes the activity.
        if (mPlayerView.getCurMode() == BaseViewControl.ScreenMode.FULL) {
            setPortraitMode();
        } else if (mCommentModule.isReplyPopWindowShow()) {
            mCommentModule.hideReplyPopWindow();
        } else {
            finish();
        }
    }

    @Subscribe
    public void handleEvent(CommonFragment.EntityEvent event) {
        // Any event carrying a non-null entity triggers the toolbar's praise click handling.
        if (event != null && event.entity != null) {
            mToolbarModule.onPraiseClick();
        }
    }

    public void initCurPosition(int curPosition) {
        // Sets the index that playNext advances from and that small-screen restore scrolls to.
        mCurPosition = curPosition;
    }


    private FSNetObserver mFsNetObserver = new FSNetObserver() {
        @Override
        public void notify(FSNetObserver.NetAction action) {
            // When the network becomes unavailable, the hint shows for 8 * 1000 ms, that is 8
            // seconds. A later available notification does not hide it early.
            if (!action.isAvailable()) {    //网络不可用.
                mWlanHintLayout.setVisibility(View.VISIBLE);
                mWlanHintLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWlanHintLayout.setVisibility(View.GONE);
                    }
                }, 8 * 1000);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 1 replays the current video with mIsTopicReturn set. Request 101
        // with result 1 publishes the pending comment, but only while the publish panel is
        // showing.
        if (requestCode == 1) {
            if (resultCode == 1 && mCurVideoInfo != null) {
                mIsTopicReturn = true;
                playVideo(mCurVideoInfo);
            }
        } else if (requestCode == 101 && resultCode == 1) {
            if (mCommentModule.isPublishModuleShow()) {
                mCommentModule.publishComment();
            }
        }
    }


    public int getToolModuleHeight() {
        // Returns 0 when called before initModule has built the toolbar module.
        return mToolbarModule != null ? mToolbarModule.getHeight() : 0;
    }
}
