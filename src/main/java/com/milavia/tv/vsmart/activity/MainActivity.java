/*
 * Home screen that places the topic fragment and the personal fragment in their two containers.
 */
package com.milavia.tv.vsmart.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.fragment.PersonalFragment;
import com.milavia.tv.vsmart.fragment.TopicCommonFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are added only on a fresh start; after re-creation the fragment manager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, new TopicCommonFragment())
                    .add(R.id.personal_container, new PersonalFragment())
                    .commit();
        }
    }
}
