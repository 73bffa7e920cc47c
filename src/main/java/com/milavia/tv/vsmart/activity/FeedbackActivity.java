/*
 * Feedback screen built on the shared input layout. Sending posts the trimmed text to the server's
 * feedback call, closes the screen on success and keeps the text for another try on failure.
 */
package com.milavia.tv.vsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.fsnet.subscriber.FSSubscriber;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.login.FSUser;

public class FeedbackActivity extends InputActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInput(R.string.feedback_hint, R.string.send, R.string.feedback_empty);
    }

    @Override
    protected void submit(String text) {
        // Feedback is sent with an empty user id when nobody is logged in.
        String userId = FSUser.getInstance().isLogin() ? FSUser.getInstance().getUserInfo().getUser_id() : "";
        VMIS.instance().sendFeedback(userId, text, new FSSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                toast(R.string.feedback_sent);
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Every failure, whether a server code or a network error, shows the same
                // no-network toast.
                toast(R.string.no_net);
            }
        });
    }
}
