/*
 * Builds the header of a topic detail screen from a Topic object. The constructor, which takes a
 * CommonFragment, inflates the layout and wires three buttons. Follow sends code 8 when FSUser
 * reports a login and opens LoginActivity otherwise. Share sends code 2. Back finishes the
 * fragment. setHeaderData stores the topic in mTopic, which these handlers read when tapped, and
 * sets up the views according to the topic's block style.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavia.tv.fsnet.entity.VMIS.Topic;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.image.FSImageLoader;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.LoginActivity;
import com.milavia.tv.vsmart.fragment.CommonFragment;
import com.milavia.tv.vsmart.fragment.IClickListener;
import com.milavia.tv.vsmart.login.FSUser;

public class TopicHeaderView extends RelativeLayout {

    private static final String TAG = "TopicHeaderView";
    private Context mContext;
    private Fragment mFragment;
    private Topic mTopic;
    private IClickListener mOnClickListener;
    private Button topicShareBt;
    private TextView followText;
    private ImageView topicPhotoImg;
    private TextView textSubtitle;
    private TextView topicTitleDesc;
    private ImageView topicBackgroundPic;
    private LinearLayout mTopicLayout;

    /**
     * The one- and two-argument constructors inflate nothing, so setHeaderData needs an instance
     * built with the fragment constructor.
     */
    public TopicHeaderView(Context context) {
        super(context);
    }

    public TopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicHeaderView(final CommonFragment fragment, Context context, IClickListener listener) {
        super(context);
        mContext = context;
        mFragment = fragment;
        mOnClickListener = listener;
        LayoutInflater.from(context).inflate(R.layout.layout_topic_header,this);
        followText = (TextView)findViewById(R.id.tv_follow);
        followText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on every tap, not once at construction, so the result follows
                // the current login state.
                if (FSUser.getInstance().isLogin()){
                    VMISVideoInfo vmisVideoInfo = new VMISVideoInfo();
                    vmisVideoInfo.setTopic_id(mTopic.getId());
                    // The subscribe state goes inside a nested VMISRecVideoInfo set through
                    // setInfo, not directly on VMISVideoInfo, so the listener must read it from
                    // there.
                    VMISVideoInfo.VMISRecVideoInfo videoInfo=new VMISVideoInfo.VMISRecVideoInfo();
                    videoInfo.setIs_subscribe(mTopic.getIs_subscribe());
                    vmisVideoInfo.setInfo(videoInfo);
                    mOnClickListener.onClick(TopicHeaderView.this,vmisVideoInfo, 8);
                }else{
                    LoginActivity.start(mFragment.getActivity());
                }
            }
        });
        topicShareBt = (Button) findViewById(R.id.topic_share_bt);
        topicShareBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the topic name as the title, along with the topic id and the nested
                // subscribe state.
                VMISVideoInfo currentClickVideo = new VMISVideoInfo();
                currentClickVideo.setTopic_id(mTopic.getId());
                currentClickVideo.setTitle(mTopic.getName());
                VMISVideoInfo.VMISRecVideoInfo videoInfo=new VMISVideoInfo.VMISRecVideoInfo();
                videoInfo.setIs_subscribe(mTopic.getIs_subscribe());
                currentClickVideo.setInfo(videoInfo);
                mOnClickListener.onClick(TopicHeaderView.this,currentClickVideo, 2);
            }
        });
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the final constructor parameter, which refers to the same object as
                // mFragment but keeps the CommonFragment type that has finish().
                fragment.finish();
            }
        });
        topicPhotoImg = (ImageView) findViewById(R.id.topic_photo_img);
        textSubtitle = (TextView)findViewById(R.id.topic_title_text);
        topicTitleDesc = (TextView) findViewById(R.id.topic_title_desc);
        topicBackgroundPic = (ImageView) findViewById(R.id.topic_background_pic);
        mTopicLayout = (LinearLayout) findViewById(R.id.topic_title_container);
    }

    public void setHeaderData(Topic topic){
        mTopic = topic;
        // "common" and unknown styles change nothing, so the header keeps its inflated defaults or
        // whatever an earlier call set.
        switch(topic.getBlock_style()){
            case "cp":
                followText.setVisibility(View.VISIBLE);
                topicPhotoImg.setVisibility(View.VISIBLE);
                // In "cp" style the icon is loaded twice: always as the round photo, and as the
                // background only when it is non-empty.
                FSImageLoader.displayPhoto(mContext, mTopic.getIcon(), topicPhotoImg);
                textSubtitle.setText(mTopic.getName());
                topicTitleDesc.setText(mTopic.getDesc());
                //set follow button state
                if(mTopic.getIs_subscribe() == 1){
                    followText.setText(mContext.getResources().getString(R.string.followed));
                }else{
                    followText.setText(mContext.getResources().getString(R.string.add_follow));
                }
                if (!TextUtils.isEmpty(mTopic.getIcon()))
                    FSImageLoader.displayTopic(mContext, mTopic.getIcon(), topicBackgroundPic);
                break;
            case "tag":
                // "tag" hides the photo and description but never sets followText's visibility, so
                // that text keeps its earlier visibility.
                topicPhotoImg.setVisibility(View.GONE);
                textSubtitle.setText("# "+mTopic.getName()+" #");
                topicTitleDesc.setVisibility(View.GONE);
                if(mTopic.getIs_subscribe() == 1){
                    followText.setText(mContext.getResources().getString(R.string.followed));
                }else{
                    followText.setText(mContext.getResources().getString(R.string.add_follow));
                }
                if (!TextUtils.isEmpty(mTopic.getIcon()))
                    FSImageLoader.displayTopic(mContext, mTopic.getIcon(), topicBackgroundPic);
                // Zeroes only the top padding and keeps mTopicLayout's left, right and bottom.
                mTopicLayout.setPadding(mTopicLayout.getPaddingLeft(), 0, mTopicLayout.getPaddingRight(), mTopicLayout.getPaddingBottom());
                // Centers the title block because the photo beside it is hidden in this style.
                mTopicLayout.setGravity(Gravity.CENTER);
                break;
            case "common":
                break;
            default:
                break;
        }
    }
}
