/*
 * Renders one topic block: a title row, an optional avatar and follow button, a column of item
 * views built from the block's videos, and a "more" row. The three-argument constructor inflates
 * the layout and wires the click handlers, and setTopicData then fills the views and stores the
 * entity in mInfo. The click handlers read mInfo only when tapped, so they always use the entity
 * from the latest setTopicData call. Each tap is sent to the IClickListener as a new VMISVideoInfo
 * holding the topic id and an integer code.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavia.tv.fsnet.entity.VMIS.VMISRecommendListEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.image.FSImageLoader;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.flyingview.FlyingViewRecyclerAttacher;
import com.milavia.tv.vsmart.fragment.IClickListener;

public class TopicCommonView extends RelativeLayout {

    private static final String TOPIC_TYPE_COM = "common";
    private static final String TOPIC_TYPE_TAG = "tag";
    private static final String TOPIC_TYPE_CP = "cp";
    private static final String MEDIA = "media";
    private static final String VIDEO = "video";
    private static final String TOPIC = "topic";

    private IClickListener mOnClickListener;
    private Fragment mFragment;
    private Context mContext;
    private TextView topicTopTitle;
    private RelativeLayout topicTitleContainer;
    private LinearLayout topicRadioContainer;
    private LinearLayout bottomMoreContainer;
    private TextView addFollowBt;
    private ImageView circleImageView;
    private VMISRecommendListEntity mInfo;

    /**
     * Inflates nothing and finds no child views, so setTopicData and the click handlers need an
     * instance built with the three-argument constructor.
     */
    public TopicCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCommonView(Fragment fragment, Context context, IClickListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.topic_common_view_layout, this);
        mOnClickListener = listener;
        mFragment = fragment;
        mContext = context;
        topicTopTitle = (TextView) findViewById(R.id.topic_top_title);
        topicTitleContainer = (RelativeLayout) findViewById(R.id.topic_title_container);
        topicRadioContainer = (LinearLayout) findViewById(R.id.topic_radio_container);
        // Tags the item container with a constant from FlyingViewRecyclerAttacher, so the value
        // here must match what that class uses.
        topicRadioContainer.setTag(FlyingViewRecyclerAttacher.TAG_ITEM_CONTENER);
        bottomMoreContainer = (LinearLayout) findViewById(R.id.bottom_more_container);
        addFollowBt = (TextView) findViewById(R.id.add_follow_button);
        circleImageView = (ImageView) findViewById(R.id.profile_image);

        topicTitleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                title2TopicFragment(topicTitleContainer);
            }
        });

        bottomMoreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                more2TopicFragment(bottomMoreContainer);
            }
        });

        addFollowBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the topic id, name and subscribe state from mInfo at tap time and sends
                // them with code 7.
                VMISVideoInfo vmisVideoInfo=new VMISVideoInfo();
                vmisVideoInfo.setTopic_id(mInfo.getTopic_id());
                vmisVideoInfo.setTopic_name(mInfo.getName());
                vmisVideoInfo.setIs_subscribe(mInfo.getIs_subscribe());
                mOnClickListener.onClick(v,vmisVideoInfo,7);
            }
        });
    }

    /**
     * topicType picks the header look: "cp" shows the avatar and follow button, "tag" hides the
     * avatar and shows the name as "# name #", and "common" hides both. A null, empty or unknown
     * type leaves the header views as the previous call or the layout set them. An is_subscribe of
     * 0 shows add_follow, and any other value, such as 1 or 2, shows followed.
     */
    public void setTopicData(VMISRecommendListEntity info, String topicType) {
        mInfo = info;
        if (!TextUtils.isEmpty(topicType)) {
            switch (topicType) {
                case TOPIC_TYPE_CP:
                    addFollowBt.setVisibility(VISIBLE);
                    circleImageView.setVisibility(VISIBLE);
                    topicTopTitle.setText(mInfo.getName());
                    // An empty icon skips the load, so the avatar keeps whatever image it already
                    // had.
                    if (!TextUtils.isEmpty(mInfo.getIcon()))
                    FSImageLoader.displayPhoto(mFragment, mInfo.getIcon(), circleImageView);
                    if (info.getIs_subscribe() == 0){
                        addFollowBt.setText(mContext.getResources().getString(R.string.add_follow));
                    }else{
                        addFollowBt.setText(mContext.getResources().getString(R.string.followed));
                    }
                    break;
                case TOPIC_TYPE_TAG:
                    circleImageView.setVisibility(GONE);
                    addFollowBt.setVisibility(VISIBLE);
                    topicTopTitle.setText("# " + info.getName() + " #");
                    if (info.getIs_subscribe() == 0){
                        addFollowBt.setText(mContext.getResources().getString(R.string.add_follow));
                    }else{
                        addFollowBt.setText(mContext.getResources().getString(R.string.followed));
                    }
                    break;
                case TOPIC_TYPE_COM:
                    addFollowBt.setVisibility(GONE);
                    circleImageView.setVisibility(GONE);
                    topicTopTitle.setText(info.getName());
                    break;
            }
        }
        // Hides the "more" row when the topic id is empty or "0", where a tap would do nothing.
        // This method never sets it back to visible.
        if(TextUtils.equals(info.getTopic_id(), "0") || TextUtils.isEmpty(info.getTopic_id())){
            bottomMoreContainer.setVisibility(View.GONE);
        }
        // Clears earlier items so that calling this again on a reused view does not stack old rows
        // under the new ones.
        if (topicRadioContainer.getChildCount()!=0) topicRadioContainer.removeAllViews();
        // Only "media" and "video" templates produce an item view, while "topic" and any other
        // template are skipped. For example, three videos with templates video, topic and media
        // give two rows.
        for (VMISVideoInfo video : info.getVideos()) {
            switch (video.getTemplate()){
                case MEDIA:
                case VIDEO:
                    TopicComItemView itemView = new TopicComItemView(mFragment,mContext, mOnClickListener);

                    // Writes the block's topic id and block id into the list element itself, so
                    // the entity's video list keeps these ids after this call. Each item view is
                    // tagged with its video.
                    video.setTopic_id(info.getTopic_id());
                    video.setBlock_id(info.getBlockid());
                    itemView.setTopicItemData(video);
                    itemView.setTag(video);
                    topicRadioContainer.addView(itemView);
                    break;
                case TOPIC:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转至详情页面
     */
    public void title2TopicFragment(View view) {
        // Sends this whole view as the click source, together with the topic id and block id,
        // under code 11. Nothing is sent when the id is empty or "0".
        if (!TextUtils.isEmpty(mInfo.getTopic_id())&&!mInfo.getTopic_id().equals("0")){
            VMISVideoInfo videoInfo=new VMISVideoInfo();
            videoInfo.setTopic_id(mInfo.getTopic_id());
            videoInfo.setBlock_id(mInfo.getBlockid());
            mOnClickListener.onClick(TopicCommonView.this,videoInfo,
                    11);
        }
    }

    /**
     * 点击更多跳转至详情页面
     */
    public void more2TopicFragment(View view) {
        // Works like title2TopicFragment, but uses code 6.
        if (!TextUtils.isEmpty(mInfo.getTopic_id())&&!mInfo.getTopic_id().equals("0")){
            VMISVideoInfo videoInfo = new VMISVideoInfo();
            videoInfo.setTopic_id(mInfo.getTopic_id());
            videoInfo.setBlock_id(mInfo.getBlockid());
            mOnClickListener.onClick(TopicCommonView.this,videoInfo,
                    6);
        }
    }
}
