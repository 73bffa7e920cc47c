/*
 * Defines the two screen modes, small and full, that the play view records.
 */
package com.milavia.tv.fsplayview.control;

public class BaseViewControl {

    public enum ScreenMode {
        SMALL, FULL
    }
}
