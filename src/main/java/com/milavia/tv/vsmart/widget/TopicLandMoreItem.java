/*
 * A footer item for a horizontal topic list that shows a "more" label. setLandMoreData hides the
 * label when the topic id is empty or "0", and nothing sets it visible again.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.vsmart.R;

public class TopicLandMoreItem extends RelativeLayout {
    private TextView moreFooter;
    public TopicLandMoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates the layout and finds moreFooter, and setLandMoreData needs
     * both.
     */
    public TopicLandMoreItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.land_view_footer_layout, this);
        moreFooter = (TextView) findViewById(R.id.land_footer_text);
    }

    public void setLandMoreData(VMISVideoInfo data){
        if(TextUtils.isEmpty(data.getTopic_id()) || TextUtils.equals(data.getTopic_id(),"0")) moreFooter.setVisibility(GONE);
    }
}
