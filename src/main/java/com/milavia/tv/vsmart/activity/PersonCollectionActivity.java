/*
 * Lists the titles of the saved videos of one type, history or favorites, read from the local
 * database when the screen is created. Tapping a row plays that video and tells the player whether
 * it came from history or the collection.
 */
package com.milavia.tv.vsmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.milavia.tv.fsdb.FSDB;
import com.milavia.tv.fsdb.entity.MyCollection;
import com.milavia.tv.vsmart.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonCollectionActivity extends Activity {

    private static final String TYPE = "type";

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PersonCollectionActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to favorites.
        final int type = getIntent().getIntExtra(TYPE, MyCollection.TYPE_FAVORITE);
        // Read once in onCreate, so videos added while the screen is open do not appear until it
        // is reopened.
        final List<MyCollection> collections = FSDB.instance().getMyCollectionAPI().getMyCollections(type);
        List<String> titles = new ArrayList<>();
        for (MyCollection collection : collections) {
            titles.add(collection.getVideo().getTitle());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions line up with the collections list because the titles were built
                // from it in the same newest-first order.
                VideoPlayActivity.start(PersonCollectionActivity.this, collections.get(position).getVideo(),
                        type == MyCollection.TYPE_HISTORY ? CommonFragment.FragmentType.HISTORY : CommonFragment.FragmentType.COLLECTION, null);
            }
        });
        setContentView(listView);
    }
}
