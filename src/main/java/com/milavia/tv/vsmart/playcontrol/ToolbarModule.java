/*
 * Runs the play screen's toolbar: the play and like counts, and the praise and collect toggles.
 * Each toggle treats its view's selected state as the current state. A click flips that state,
 * writes it to the local FSDB like or favorite store for mCurVideoInfo, and updates the view.
 * setmCurVideoInfo must be called before a click, since both handlers read it without a null
 * check.
 */
package com.milavia.tv.vsmart.playcontrol;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.milavia.tv.fsdb.FSDB;
import com.milavia.tv.fsdb.entity.MyCollection;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.vsmart.R;

public class ToolbarModule {

    private final Activity mActivity;
    private final View mToolbarView;
    private final TextView mPlayNumView;
    private final TextView mPraiseView;
    private final TextView mCollectView;
    private VMISVideoInfo mCurVideoInfo;
    /**
     * The count last shown; praise clicks change it by one locally, with no request to a server.
     */
    private int mLikeNum;

    public ToolbarModule(Activity activity) {
        mActivity = activity;
        mToolbarView = activity.findViewById(R.id.toolbar_layout);
        mPlayNumView = (TextView) activity.findViewById(R.id.tool_play_num);
        mPraiseView = (TextView) activity.findViewById(R.id.tool_praise);
        mCollectView = (TextView) activity.findViewById(R.id.tool_collect);
        mPraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPraiseClick();
            }
        });
        mCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });
    }

    public void setmCurVideoInfo(VMISVideoInfo videoInfo) {
        mCurVideoInfo = videoInfo;
    }

    public void setPraiseState(boolean praised) {
        mPraiseView.setSelected(praised);
    }

    public void setCollectState(boolean collected) {
        mCollectView.setSelected(collected);
    }

    public void show(int playNum, int likeNum) {
        mPlayNumView.setText(mActivity.getString(R.string.play_num, playNum));
        // Resets mLikeNum, so later praise clicks count from the value given here.
        showLikeNum(likeNum);
    }

    private void showLikeNum(int likeNum) {
        mLikeNum = likeNum;
        mPraiseView.setText(mActivity.getString(R.string.like_num, likeNum));
    }

    public void onPraiseClick() {
        // A view that is not selected now means this click praises.
        boolean praised = !mPraiseView.isSelected();
        if (praised) {
            FSDB.instance().getPersonLikeAPI().addLike(mCurVideoInfo.getMis_vid());
        } else {
            FSDB.instance().getPersonLikeAPI().deleteLike(mCurVideoInfo.getMis_vid());
        }
        // Also sets the praised flag on the current video object.
        mCurVideoInfo.setPraised(praised);
        setPraiseState(praised);
        // For example, 10 likes and a praise show 11, and un-praising then shows 10 again.
        showLikeNum(mLikeNum + (praised ? 1 : -1));
    }

    private void onCollectClick() {
        boolean collected = !mCollectView.isSelected();
        if (collected) {
            FSDB.instance().getMyCollectionAPI().addMyCollection(mCurVideoInfo, MyCollection.TYPE_FAVORITE);
        } else {
            // Removal goes by video id and type, while adding stores the whole video object.
            FSDB.instance().getMyCollectionAPI().deleteMyCollection(mCurVideoInfo.getMis_vid(), MyCollection.TYPE_FAVORITE);
        }
        setCollectState(collected);
    }

    public int getHeight() {
        // Returns 0 until the toolbar has been laid out.
        return mToolbarView.getHeight();
    }
}
