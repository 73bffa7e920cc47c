/*
 * Feeds a RecyclerView with one row per video of a recommendation block, followed by one trailing
 * "more" row. Video rows report clicks to the listener with code 1. The more row builds a
 * VMISVideoInfo that carries only the block's topic id and name, and reports it with code 6.
 */
package com.milavia.tv.vsmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.tv.fsnet.entity.VMIS.VMISRecommendListEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.vsmart.fragment.IClickListener;
import com.milavia.tv.vsmart.fragment.TopicCommonFragment;
import com.milavia.tv.vsmart.widget.TopicLandMoreItem;
import com.milavia.tv.vsmart.widget.TopicLandNorItem;

import java.util.List;

public class TopicLandViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_MORE = 1;

    private final Context mContext;
    private final VMISRecommendListEntity mBlock;
    private final List<VMISVideoInfo> mVideos;
    private final TopicCommonFragment mFragment;
    private final IClickListener mListener;

    public TopicLandViewAdapter(Context context, VMISRecommendListEntity block, List<VMISVideoInfo> videos,
                                TopicCommonFragment fragment, IClickListener listener) {
        mContext = context;
        mBlock = block;
        mVideos = videos;
        mFragment = fragment;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the more row, so an empty list still shows one item: 0 videos give a
        // count of 1.
        return mVideos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 videos, positions 0 to 2 are normal rows and position 3 is the more row.
        return position < mVideos.size() ? TYPE_NORMAL : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = viewType == TYPE_NORMAL ? new TopicLandNorItem(mContext, mFragment) : new TopicLandMoreItem(mContext);
        // The subclass body is empty because RecyclerView.ViewHolder is abstract; the row view
        // itself holds all the state.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            final VMISVideoInfo video = mVideos.get(position);
            ((TopicLandNorItem) holder.itemView).setConcernNorData(video, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(v, video, 1);
                }
            });
            // Returns so that the more-row binding below runs only for the last position.
            return;
        }
        // A fresh object is built on each bind, holding only the block's topic id and topic name.
        final VMISVideoInfo topic = new VMISVideoInfo();
        topic.setTopic_id(mBlock.getTopic_id());
        topic.setTopic_name(mBlock.getName());
        ((TopicLandMoreItem) holder.itemView).setLandMoreData(topic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No click is reported when the topic id is empty or equals "0".
                if (!TextUtils.isEmpty(topic.getTopic_id()) && !TextUtils.equals(topic.getTopic_id(), "0")) {
                    mListener.onClick(v, topic, 6);
                }
            }
        });
    }
}
