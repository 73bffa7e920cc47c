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
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites or the watch history, newest first; a tap plays the video.
 */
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
        final boolean history = getIntent().getIntExtra(TYPE, MyCollection.TYPE_FAVORITE) == MyCollection.TYPE_HISTORY;
        setTitle(history ? R.string.watch_history : R.string.favorite);
        final List<MyCollection> collections = FSDB.instance().getMyCollectionAPI()
                .getMyCollections(history ? MyCollection.TYPE_HISTORY : MyCollection.TYPE_FAVORITE);
        List<String> titles = new ArrayList<>();
        for (MyCollection collection : collections) {
            titles.add(collection.getVideo().getTitle());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoPlayActivity.start(PersonCollectionActivity.this, collections.get(position).getVideo(),
                        history ? CommonFragment.FragmentType.HISTORY : CommonFragment.FragmentType.COLLECTION, null);
            }
        });
        setContentView(listView);
    }
}
