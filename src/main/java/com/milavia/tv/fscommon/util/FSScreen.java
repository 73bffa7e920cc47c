/*
 * Reports the screen width in pixels from the context's current display metrics.
 */
package com.milavia.tv.fscommon.util;

import android.content.Context;

public class FSScreen {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
