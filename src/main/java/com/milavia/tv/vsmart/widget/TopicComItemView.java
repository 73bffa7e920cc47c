/*
 * Wraps the landscape item of TopicLandNorItem so that a tap reports the bound video, with the
 * fixed code 1, to the listener given at construction. Each setTopicItemData call binds a new
 * video and a new click handler.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.vsmart.fragment.IClickListener;

public class TopicComItemView extends TopicLandNorItem {

    private final IClickListener mListener;

    public TopicComItemView(Fragment fragment, Context context, IClickListener listener) {
        super(context, fragment);
        mListener = listener;
    }

    public void setTopicItemData(final VMISVideoInfo video) {
        setConcernNorData(video, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(TopicComItemView.this, video, 1);
            }
        });
    }
}
