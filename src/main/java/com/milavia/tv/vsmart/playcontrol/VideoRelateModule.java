/*
 * Shows the videos related to the one playing, taken only from the first block of the server
 * result. The same mVideos and mPlayPosition back both displays. The RecyclerView adapter reports
 * items only for a slide block, while a still block builds one row per video and adds each as a
 * header of the comment list, which shifts CommentModule's item positions by that many rows.
 * Clicking any row marks it selected and passes the video and its position to VideoPlayActivity.
 */
package com.milavia.tv.vsmart.playcontrol;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.milavia.tv.fsnet.entity.VMIS.VMISRelateDataEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.VideoPlayActivity;
import com.milavia.tv.vsmart.widget.TopicLandNorItem;

import java.util.ArrayList;
import java.util.List;

// A "slide" block is a horizontal list; a "still" block's rows head the comment list.
public class VideoRelateModule {

    private static final String SLIDE = "slide";
    private static final String STILL = "still";

    private final VideoPlayActivity mActivity;
    private final RecyclerView mSlideList;
    private final ListView mCommentList;
    /**
     * Kept so the next show can remove exactly these headers from the comment list.
     */
    private final List<TopicLandNorItem> mStillRows = new ArrayList<>();
    private List<VMISVideoInfo> mVideos = new ArrayList<>();
    /**
     * An empty string matches neither mode, so both displays stay empty.
     */
    private String mCurrentPlayType = "";
    /**
     * Index of the selected video; show resets it to 0, so the first row starts out selected.
     */
    private int mPlayPosition;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mSlideAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TopicLandNorItem(mActivity, (Fragment) null)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TopicLandNorItem) holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 for any other style, so a still block never fills the horizontal list.
            return SLIDE.equals(mCurrentPlayType) ? mVideos.size() : 0;
        }
    };

    public VideoRelateModule(VideoPlayActivity activity) {
        mActivity = activity;
        mSlideList = (RecyclerView) activity.findViewById(R.id.relate_list);
        mSlideList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mSlideList.setAdapter(mSlideAdapter);
        mCommentList = (ListView) activity.findViewById(R.id.comment_list);
    }

    public void show(VMISRelateDataEntity entity) {
        // Old header rows are removed first; without this, each show would stack another set above
        // the comments.
        for (TopicLandNorItem row : mStillRows) {
            mCommentList.removeHeaderView(row);
        }
        mStillRows.clear();
        mVideos = new ArrayList<>();
        mCurrentPlayType = "";
        mPlayPosition = 0;
        // A null entity, null data or empty data all leave the module empty; only the first block
        // is used and later blocks are ignored.
        if (entity != null && entity.getData() != null && !entity.getData().isEmpty()) {
            VMISRelateDataEntity.Block block = entity.getData().get(0);
            // A null style becomes an empty string, so getmCurrentPlayType never returns null.
            mCurrentPlayType = block.getBlock_style() == null ? "" : block.getBlock_style();
            // getVideos must not return null for a slide or still block, because size is called on
            // the result later.
            mVideos = block.getVideos();
        }
        if (STILL.equals(mCurrentPlayType)) {
            for (int i = 0; i < mVideos.size(); i++) {
                TopicLandNorItem row = new TopicLandNorItem(mActivity, (Fragment) null);
                bindItem(row, i);
                mStillRows.add(row);
                // Headers are added in video order, so header i shows video i.
                mCommentList.addHeaderView(row);
            }
        }
        // Shown only for a slide block; a still block's rows live in the comment list instead.
        mSlideList.setVisibility(SLIDE.equals(mCurrentPlayType) ? View.VISIBLE : View.GONE);
        mSlideAdapter.notifyDataSetChanged();
    }

    private void bindItem(TopicLandNorItem item, final int position) {
        // Selection is set from mPlayPosition at bind time, so the notifyDataSetChanged in select
        // redraws the slide rows.
        item.setSelected(position == mPlayPosition);
        item.setConcernNorData(mVideos.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the row selected before handing the video and its position to the
                // activity.
                select(position);
                mActivity.setmCurVideoInfo(mVideos.get(position), position, true);
            }
        });
    }

    private void select(int position) {
        mPlayPosition = position;
        for (int i = 0; i < mStillRows.size(); i++) {
            // Still rows are updated one by one because header views are never rebound; slide rows
            // rebind through the adapter.
            mStillRows.get(i).setSelected(i == position);
        }
        mSlideAdapter.notifyDataSetChanged();
    }

    public String getmCurrentPlayType() {
        return mCurrentPlayType;
    }

    public void slideToPlayPosition(int position) {
        select(position);
        // Scrolls the horizontal list so that the selected item is visible.
        mSlideList.scrollToPosition(position);
    }

    public void stillToPlayPosition(int position) {
        select(position);
    }

    public int getVideosCount() {
        return mVideos.size();
    }

    public int getScrollLocation(int position) {
        return position;
    }

    public void onDestroy() {
        // Detaching the adapter makes the RecyclerView drop its rows.
        mSlideList.setAdapter(null);
    }
}
