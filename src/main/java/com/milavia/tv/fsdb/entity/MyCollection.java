/*
 * Wraps a stored video for the history or favorite lists; the two type constants are the values
 * written to the type column.
 */
package com.milavia.tv.fsdb.entity;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;

public class MyCollection {

    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_FAVORITE = 2;

    private final VMISVideoInfo mVideo;

    public MyCollection(VMISVideoInfo video) {
        mVideo = video;
    }

    public VMISVideoInfo getVideo() {
        return mVideo;
    }
}
