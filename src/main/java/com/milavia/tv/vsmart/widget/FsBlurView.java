/*
 * Adds nothing to View; it has only the constructor used when inflating from layout XML.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FsBlurView extends View {

    public FsBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
