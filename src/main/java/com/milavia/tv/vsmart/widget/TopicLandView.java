/*
 * Shows a ranked topic block: a title row with an optional photo and follow button, above a
 * RecyclerView that scrolls sideways. setLandViewData reads the style from the entity, sets up the
 * header, installs a new TopicLandViewAdapter and keeps the entity in mTopicEntity for the follow
 * button. The follow button sends code 7. The title and photo share one TopicOnClickListener that
 * sends code 12 and does nothing when the topic id is empty or "0".
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavia.tv.fsnet.entity.VMIS.VMISRecommendListEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.image.FSImageLoader;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.adapter.TopicLandViewAdapter;
import com.milavia.tv.vsmart.fragment.IClickListener;
import com.milavia.tv.vsmart.fragment.TopicCommonFragment;

public class TopicLandView extends LinearLayout {

    /**
     * These are matched against the entity's own block_style, and they differ from the style names
     * used by TopicCommonView.
     */
    private static final String TOPIC_TYPE_COM = "common_rank";
    private static final String TOPIC_TYPE_TAG = "tag_rank";
    private static final String TOPIC_TYPE_CP = "cp_rank";
    private Context mContext;
    private TopicCommonFragment mFragment;
    private RecyclerView mLandList;
    private TextView landTitleText;
    private ImageView landPhotoImage;
    private LinearLayoutManager manager;
    private TextView landBt;
    private IClickListener mListener;
    private VMISRecommendListEntity mTopicEntity;

    public TopicLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicLandView(Context context, TopicCommonFragment fragment, IClickListener listener) {
        super(context);
        mContext = context;
        mFragment = fragment;
        mListener = listener;
        LayoutInflater.from(mContext).inflate(R.layout.topic_land_view_layout, this);
        // A horizontal orientation makes the list scroll sideways instead of stacking its rows.
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLandList = (RecyclerView) findViewById(R.id.topic_land_list);
        mLandList.setLayoutManager(manager);
        landPhotoImage = (ImageView) findViewById(R.id.topic_land_photo_image);
        landTitleText = (TextView) findViewById(R.id.topic_land_title_text);
        landBt = (TextView) findViewById(R.id.topic_land_bt);
        landBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener was given, a tap on the follow button does nothing.
                if (mListener != null){
                    VMISVideoInfo vmisVideoInfo = new VMISVideoInfo();
                    vmisVideoInfo.setTopic_id(mTopicEntity.getTopic_id());
                    vmisVideoInfo.setTopic_name(mTopicEntity.getName());
                    vmisVideoInfo.setIs_subscribe(mTopicEntity.getIs_subscribe());
                    mListener.onClick(TopicLandView.this,vmisVideoInfo,7);
                }
            }
        });
    }

    public void setLandViewData(VMISRecommendListEntity data){
        String topicType = data.getBlock_style();
        if (!TextUtils.isEmpty(topicType)){
            switch (topicType){
                case TOPIC_TYPE_TAG:
                    landPhotoImage.setVisibility(View.GONE);
                    landBt.setVisibility(View.VISIBLE);
                    landTitleText.setText("# "+data.getName()+" #");
                    // An is_subscribe of 0 shows add_follow, and any other value shows followed,
                    // the same as in TopicCommonView.
                    if(data.getIs_subscribe() == 0){
                        landBt.setText(mContext.getResources().getString(R.string.add_follow));
                    }else{
                        landBt.setText(mContext.getResources().getString(R.string.followed));
                    }
                    break;
                case TOPIC_TYPE_COM:
                    landBt.setVisibility(View.GONE);
                    landPhotoImage.setVisibility(View.GONE);
                    landTitleText.setText(data.getName());
                    break;
                case TOPIC_TYPE_CP:
                    landBt.setVisibility(View.VISIBLE);
                    landPhotoImage.setVisibility(View.VISIBLE);
                    landTitleText.setText(data.getName());
                    if (!TextUtils.isEmpty(data.getIcon()))
                        FSImageLoader.displayPhoto(mFragment, data.getIcon(), landPhotoImage);
                    if (data.getIs_subscribe() == 0){
                        landBt.setText(mContext.getResources().getString(R.string.add_follow));
                    }else{
                        landBt.setText(mContext.getResources().getString(R.string.followed));
                    }
                    break;
                default:
                    break;
            }
        }
        // Each call installs a new adapter instead of updating the old one, and passes it the
        // whole entity, its videos, the fragment and the listener.
        mLandList.setAdapter(new TopicLandViewAdapter(mContext,data, data.getVideos(), mFragment, mListener));

        // mTopicEntity is set here, and the follow button reads it only when tapped.
        mTopicEntity = data;
        VMISVideoInfo vmisVideoInfo = new VMISVideoInfo();
        vmisVideoInfo.setTopic_id(data.getTopic_id());
        vmisVideoInfo.setTopic_name(data.getName());
        // Only the topic id and name go into this snapshot. Each call replaces the listener on
        // both the title and the photo, so taps always use the latest data.
        TopicOnClickListener topicOnClickListener = new TopicOnClickListener(vmisVideoInfo);
        landTitleText.setOnClickListener(topicOnClickListener);
        landPhotoImage.setOnClickListener(topicOnClickListener);
    }

    /**
     * Declared as a non-static inner class so it can reach mListener on the enclosing view.
     */
    public class TopicOnClickListener implements OnClickListener{
        VMISVideoInfo vmisVideoInfo;

        public  TopicOnClickListener(VMISVideoInfo vmisVideoInfo){
            this.vmisVideoInfo = vmisVideoInfo;
        }

        @Override
        public void onClick(View v) {
            // Returns early for an empty or "0" id. For example, an id of "0" sends nothing, while
            // "15" sends the snapshot with code 12.
            if (TextUtils.isEmpty(vmisVideoInfo.getTopic_id())||
                    TextUtils.equals(vmisVideoInfo.getTopic_id(),"0")){
                return;
            }
            mListener.onClick(v, vmisVideoInfo, 12);
        }
    }
}
