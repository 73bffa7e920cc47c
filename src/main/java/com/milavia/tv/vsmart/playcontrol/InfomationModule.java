/*
 * Fills the play screen's title, description and topic tag views. The tag reads "# name #" and
 * opens that topic's page on tap. It is hidden when the topic is null or its id is empty.
 */
package com.milavia.tv.vsmart.playcontrol;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavia.tv.fsnet.entity.VMIS.Topic;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.TopicActivity;

public class InfomationModule {

    private final Activity mActivity;
    private final TextView mTitleView;
    private final TextView mDescView;
    private final TextView mTagView;

    public InfomationModule(Activity activity) {
        mActivity = activity;
        mTitleView = (TextView) activity.findViewById(R.id.info_title);
        mDescView = (TextView) activity.findViewById(R.id.info_desc);
        mTagView = (TextView) activity.findViewById(R.id.info_tag);
    }

    public void show(String title, String desc, final Topic tag) {
        mTitleView.setText(title);
        mDescView.setText(desc);
        // The early return skips the tag's text and listener; the view is gone, so an older
        // listener cannot be tapped.
        if (tag == null || TextUtils.isEmpty(tag.getId())) {
            mTagView.setVisibility(View.GONE);
            return;
        }
        mTagView.setVisibility(View.VISIBLE);
        mTagView.setText("# " + tag.getName() + " #");
        mTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the topic page for a result with request code 1 on this activity.
                TopicActivity.start(mActivity, tag.getId());
            }
        });
    }
}
