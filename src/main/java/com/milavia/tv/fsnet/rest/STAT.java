/*
 * Sends page-view reports to the server's stat/page call, through one shared instance, with the
 * user, page, source and app package name.
 */
package com.milavia.tv.fsnet.rest;

import android.content.Context;

public class STAT {

    private static final STAT sInstance = new STAT();

    public static STAT instance() {
        return sInstance;
    }

    public void reportPage(String userId, String page, String source, Context context) {
        // Parameters after the third argument go as alternating name and value pairs.
        VMIS.call("stat/page", Object.class, null, "user_id", userId, "page", page, "source", source, "app", context.getPackageName());
    }
}
