/*
 * Hosts one TopicCommonFragment that shows a topic's page. The launching intent's extras, which
 * carry the topic id under TOPIC_ID, become the fragment's arguments.
 */
package com.milavia.tv.vsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.milavia.tv.vsmart.fragment.TopicCommonFragment;

public class TopicActivity extends FragmentActivity {

    // The header's back returns result 1.
    public static void start(Activity activity, String topicId) {
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra(TopicCommonFragment.TOPIC_ID, topicId);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            TopicCommonFragment fragment = new TopicCommonFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
