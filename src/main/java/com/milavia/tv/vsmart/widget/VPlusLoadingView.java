/*
 * Overlays a centred spinner and a centred error text. show(Type) sets which one is visible, and a
 * tap on the error text returns to loading and calls retry on the ILoadingListener. option() is
 * never called from this class.
 */
package com.milavia.tv.vsmart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milavia.tv.vsmart.R;

public class VPlusLoadingView extends FrameLayout {

    /**
     * GONE hides the whole view, LOADING shows only the spinner, and both ERROR types show only
     * the text.
     */
    public enum Type {
        LOADING, GONE, ERROR_NO_DATA_NO_OPTION, ERROR_NO_NET_NO_OPTION
    }

    public interface ILoadingListener {
        void option();

        void retry();
    }

    private final ProgressBar mProgressBar;
    private final TextView mErrorView;
    private ILoadingListener mLoadingListener;

    public VPlusLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = new TextView(context);
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing. With one, the spinner comes up before
                // retry, so the listener can call show again with the outcome.
                if (mLoadingListener != null) {
                    show(Type.LOADING);
                    mLoadingListener.retry();
                }
            }
        });
    }

    public void show(Type type) {
        setVisibility(type == Type.GONE ? GONE : VISIBLE);
        mProgressBar.setVisibility(type == Type.LOADING ? VISIBLE : GONE);
        mErrorView.setVisibility(type == Type.ERROR_NO_DATA_NO_OPTION || type == Type.ERROR_NO_NET_NO_OPTION ? VISIBLE : GONE);
        // The text is set even when it is hidden; every type except ERROR_NO_DATA_NO_OPTION gets
        // the no-network message.
        mErrorView.setText(type == Type.ERROR_NO_DATA_NO_OPTION ? R.string.no_data_retry : R.string.no_net_retry);
    }

    public void setLoadingListener(ILoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }
}
