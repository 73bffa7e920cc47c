/*
 * Passes error messages, with or without a throwable, straight to Android's Log.e under the
 * caller's tag.
 */
package com.milavia.tv.fscommon.log;

import android.util.Log;

public class FSLogcat {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
