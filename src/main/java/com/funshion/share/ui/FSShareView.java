/*
 * Builds a bottom-aligned bar holding one full-width share button. A click hands the video's title
 * and share link to the system share chooser as plain text.
 */
package com.funshion.share.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.vsmart.R;

public class FSShareView extends LinearLayout {

    public enum ShareViewPlaceType {
        MEDIA_INNER
    }

    public FSShareView(final Context context, final VMISVideoInfo video, ShareViewPlaceType placeType) {
        super(context);
        setGravity(Gravity.BOTTOM);
        Button shareButton = new Button(context);
        shareButton.setText(R.string.share);
        addView(shareButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the title, a space, then the share link; a null field appears
                // as the word null in the text.
                intent.putExtra(Intent.EXTRA_TEXT, video.getTitle() + " " + video.getShare());
                // Wrapping the intent in a chooser lists the sharing apps under the same share
                // string the button shows.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
            }
        });
    }
}
