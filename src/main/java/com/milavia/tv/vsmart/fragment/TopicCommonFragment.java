/*
 * Builds a vertical list of topic blocks inside a ScrollView. Once the activity exists, it asks
 * VMIS for the topic for the current user and topic id, then rebuilds the container from the
 * result. Blocks whose style ends in "_rank" become TopicLandView rows and all others become
 * TopicCommonView rows, with a header first only when a topic id was given. Child views report
 * clicks through onClick, which uses the code to play, share, open a topic or follow. A successful
 * follow reloads the whole page.
 */
package com.milavia.tv.vsmart.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.funshion.share.DataUtil;
import com.funshion.share.ui.FSShareView;
import com.milavia.tv.fscommon.util.FSScreen;
import com.milavia.tv.fsnet.entity.VMIS.Topic;
import com.milavia.tv.fsnet.entity.VMIS.VMISRecommendListEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.fsnet.subscriber.FSSubscriber;
import com.milavia.tv.fsplayview.control.SharePopupWindow;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.LoginActivity;
import com.milavia.tv.vsmart.activity.TopicActivity;
import com.milavia.tv.vsmart.activity.VideoPlayActivity;
import com.milavia.tv.vsmart.login.FSUser;
import com.milavia.tv.vsmart.widget.TopicCommonView;
import com.milavia.tv.vsmart.widget.TopicHeaderView;
import com.milavia.tv.vsmart.widget.TopicLandView;

// The home page, or with a topic id that topic's page under a header.
public class TopicCommonFragment extends CommonFragment implements IClickListener {

    /**
     * Argument key read by getTopicId; TopicActivity.start puts the id under this same key.
     */
    public static final String TOPIC_ID = "topic_id";

    /**
     * Created in onCreateView; showTopic clears it and refills it on every load.
     */
    private LinearLayout mContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        mContainer = new LinearLayout(getActivity());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContainer);
        return scrollView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mContainer already exists when the result arrives.
        loadData();
    }

    private String getTopicId() {
        // Missing arguments or a missing key both give an empty string, which makes showTopic skip
        // the header.
        return getArguments() == null ? "" : getArguments().getString(TOPIC_ID, "");
    }

    private String getUserId() {
        // Logged-out requests send an empty string as the user id.
        return FSUser.getInstance().isLogin() ? FSUser.getInstance().getUserInfo().getUser_id() : "";
    }

    private void loadData() {
        VMIS.instance().getTopic(getUserId(), getTopicId(), new FSSubscriber<Topic>() {
            @Override
            public void onSuccess(Topic topic) {
                // The fragment may have been detached while the request ran; a null activity or a
                // null topic draws nothing.
                if (getActivity() != null && topic != null) {
                    showTopic(topic);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    private void showTopic(Topic topic) {
        Context context = getActivity();
        // Clearing first lets a reload after a follow replace the old views instead of appending
        // below them.
        mContainer.removeAllViews();
        if (!TextUtils.isEmpty(getTopicId())) {
            TopicHeaderView headerView = new TopicHeaderView(this, context, this);
            headerView.setHeaderData(topic);
            mContainer.addView(headerView);
        }
        for (VMISRecommendListEntity block : topic.getBlocks()) {
            // A null style falls through to the common view; a style such as "x_rank" gives a land
            // view.
            if (block.getBlock_style() != null && block.getBlock_style().endsWith("_rank")) {
                TopicLandView landView = new TopicLandView(context, this, this);
                landView.setLandViewData(block);
                mContainer.addView(landView);
            } else {
                TopicCommonView commonView = new TopicCommonView(this, context, this);
                commonView.setTopicData(block, block.getBlock_style());
                mContainer.addView(commonView);
            }
        }
    }

    @Override
    public void onClick(View view, VMISVideoInfo video, int code) {
        // Codes 6, 11 and 12 all open a topic page. Code 7 reads the subscribe flag on the video
        // itself and code 8 reads it on the nested info. Unknown codes are ignored.
        switch (code) {
            case 1:
                VideoPlayActivity.start(getActivity(), video, FragmentType.TOPIC, null);
                break;
            case 2:
                // The share URL is written onto the video before the popup is built from it.
                video.setShare(DataUtil.getShareUrl(video));
                SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity(), FSScreen.getScreenWidth(getActivity()),
                        ViewGroup.LayoutParams.WRAP_CONTENT, video, FSShareView.ShareViewPlaceType.MEDIA_INNER);
                sharePopupWindow.setAnimationStyle(R.style.popwin_anim_style);
                // Anchored at the bottom left of the fragment's root view, at the full screen
                // width.
                sharePopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                break;
            case 6:
            case 11:
            case 12:
                TopicActivity.start(getActivity(), video.getTopic_id());
                break;
            case 7:
                follow(video.getTopic_id(), video.getIs_subscribe());
                break;
            case 8:
                // getInfo must not be null for code 8, because it is dereferenced at once.
                follow(video.getTopic_id(), video.getInfo().getIs_subscribe());
                break;
            default:
                break;
        }
    }

    // Follows when isSubscribe is 0, else unfollows, then reloads so that the labels show it.
    private void follow(String topicId, int isSubscribe) {
        // A logged-out user is sent to the login screen and no request is made.
        if (!FSUser.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        // isSubscribe 0 sends true, a follow; any other value, for example 1, sends false, an
        // unfollow.
        VMIS.instance().followTopic(getUserId(), topicId, isSubscribe == 0, new FSSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Reloads only while attached; the reload fetches the topic again, so the
                // subscribe states come fresh from the server.
                if (getActivity() != null) {
                    loadData();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }
}
