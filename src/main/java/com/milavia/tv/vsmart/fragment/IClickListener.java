package com.milavia.tv.vsmart.fragment;

import android.view.View;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;

// code: 1 play the video, 2 share, 6 more, 7 and 8 follow, 11 title, 12 open the topic.
public interface IClickListener {
    void onClick(View view, VMISVideoInfo video, int code);
}
