/*
 * Shows a screen made of a single logout button. Tapping it clears the shared FSUser login, which
 * calls logout on every registered listener, and then closes the screen.
 */
package com.milavia.tv.vsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.login.FSUser;

public class PersonSettingActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button logoutButton = new Button(this);
        logoutButton.setText(R.string.logout);
        setContentView(logoutButton);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out before finish, so the listeners have already reacted when the previous
                // screen returns.
                FSUser.getInstance().logout();
                finish();
            }
        });
    }
}
