/*
 * Holds only one public string constant, TAG_ITEM_CONTENER.
 */
package com.milavia.tv.vsmart.flyingview;

public class FlyingViewRecyclerAttacher {

    public static final String TAG_ITEM_CONTENER = "item_contener";
}
