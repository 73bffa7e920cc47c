package com.milavia.tv.vsmart.flyingview;

public class FlyingViewRecyclerAttacher {

    // Tag of the container that holds a list's item views.
    public static final String TAG_ITEM_CONTENER = "item_contener";
}
