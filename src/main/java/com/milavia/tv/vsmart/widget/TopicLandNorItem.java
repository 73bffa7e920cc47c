/*
 * A single item in a horizontal topic list that shows a still image with a title under it. It has
 * no click logic of its own: setConcernNorData attaches the listener the caller passes in to the
 * inner container, so a tap on any part of the item goes to that listener.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.image.FSImageLoader;
import com.milavia.tv.vsmart.R;

public class TopicLandNorItem extends RelativeLayout {

    private Context mContext;
    private ImageView landViewPic;
    private TextView landTextDesc;
    private Fragment mFragment;
    private LinearLayout landContainer;

    public TopicLandNorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates the layout and finds the child views, so the attrs
     * constructor cannot be used with setConcernNorData.
     */
    public TopicLandNorItem(Context context, Fragment fragment) {
        super(context);
        mContext = context;
        mFragment = fragment;
        LayoutInflater.from(mContext).inflate(R.layout.topic_land_item_layout, this);
        landViewPic = (ImageView) findViewById(R.id.land_view_pic);
        landTextDesc = (TextView) findViewById(R.id.land_text_desc);
        landContainer = (LinearLayout) findViewById(R.id.land_container);
    }

    public void setConcernNorData(VMISVideoInfo info, OnClickListener listener){
        landTextDesc.setText(info.getTitle());
        // The image is loaded through the fragment, so the image loader ties the request to that
        // fragment.
        FSImageLoader.display(mFragment, info.getStill(), landViewPic);
        landContainer.setOnClickListener(listener);
    }
}
