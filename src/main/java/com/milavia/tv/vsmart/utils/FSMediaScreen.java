/*
 * Caches the screen width and a 16:9 height derived from it; init must run first, e.g. width 1080
 * gives 607.
 */
package com.milavia.tv.vsmart.utils;

import android.content.Context;

import com.milavia.tv.fscommon.util.FSScreen;

public class FSMediaScreen {

    public static int mWidth;
    public static int mSmallHeight;

    public static void init(Context context) {
        mWidth = FSScreen.getScreenWidth(context);
        mSmallHeight = mWidth * 9 / 16;
    }
}
