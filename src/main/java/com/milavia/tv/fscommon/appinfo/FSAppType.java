/*
 * Holds an app type name that init sets once at start-up; getName returns null until init has run.
 */
package com.milavia.tv.fscommon.appinfo;

public class FSAppType {

    private static String sName;

    public static void init(String name) {
        sName = name;
    }

    public static String getName() {
        return sName;
    }
}
