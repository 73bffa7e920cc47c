/*
 * Pops up a share bar for a video at a size the caller chooses.
 */
package com.milavia.tv.fsplayview.control;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.funshion.share.ui.FSShareView;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;

public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(Activity activity, int width, int height, VMISVideoInfo video, FSShareView.ShareViewPlaceType placeType) {
        super(new FSShareView(activity, video, placeType), width, height, true);
        // A transparent background is set so that, on older Android versions, the focusable popup
        // closes on outside touches and the back key.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
