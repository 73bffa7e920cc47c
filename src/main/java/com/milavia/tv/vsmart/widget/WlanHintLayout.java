/*
 * Adds nothing to LinearLayout; it is built only from layout XML with attributes.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WlanHintLayout extends LinearLayout {

    public WlanHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
