/*
 * Login screen built on the shared input layout. The name is sent to the login call, and on
 * success the returned user is stored in FSUser and the screen closes with result code 1 for the
 * caller that started it with request code 101.
 */
package com.milavia.tv.vsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milavia.tv.fsnet.entity.FSUserInfoEntity;
import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.fsnet.subscriber.FSSubscriber;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.login.FSUser;

public class LoginActivity extends InputActivity {

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInput(R.string.login_name_hint, R.string.login, R.string.login_name_empty);
    }

    @Override
    protected void submit(String name) {
        VMIS.instance().login(name, new FSSubscriber<FSUserInfoEntity>() {
            @Override
            public void onSuccess(FSUserInfoEntity userInfo) {
                FSUser.getInstance().login(userInfo);
                setResult(1);
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Any failure, including a server refusal, shows the no-network toast and leaves
                // the screen open.
                toast(R.string.no_net);
            }
        });
    }
}
