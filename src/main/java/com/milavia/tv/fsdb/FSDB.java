/*
 * Keeps local likes and the history and favorite lists in one SQLite database, reached through a
 * single shared helper that init creates. Two inner API objects share the helper's connections and
 * one Gson. Likes are bare video ids, while each collection row stores the whole video as JSON
 * next to its id, title and type. Reads decode that JSON back into videos, newest first, and
 * instance returns null until init has run.
 */
package com.milavia.tv.fsdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.milavia.tv.fsdb.entity.MyCollection;
import com.milavia.tv.fsdb.entity.PersonLike;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class FSDB extends SQLiteOpenHelper {

    private static FSDB sInstance;

    private final Gson mGson = new Gson();
    private final PersonLikeAPI mPersonLikeAPI = new PersonLikeAPI();
    private final MyCollectionAPI mMyCollectionAPI = new MyCollectionAPI();

    private FSDB(Context context) {
        // Database file name and schema version; a higher version makes SQLiteOpenHelper call
        // onUpgrade on existing databases.
        super(context, "fsdb.db", null, 1);
    }

    public static void init(Context context) {
        sInstance = new FSDB(context.getApplicationContext());
    }

    public static FSDB instance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A like is just the id's presence; the primary key keeps one row per id.
        db.execSQL("CREATE TABLE person_like (mis_vid TEXT PRIMARY KEY)");
        // Rows are replaced on every add, so the newest row has the highest rowid.
        db.execSQL("CREATE TABLE my_collection (mis_vid TEXT, title TEXT, type INTEGER, video TEXT, PRIMARY KEY (mis_vid, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PersonLikeAPI getPersonLikeAPI() {
        return mPersonLikeAPI;
    }

    public MyCollectionAPI getMyCollectionAPI() {
        return mMyCollectionAPI;
    }

    public class PersonLikeAPI {

        public PersonLike getLikeById(String misVid) {
            // Counts matching rows instead of reading them; any count above zero yields a new
            // PersonLike for the id, otherwise null.
            long count = DatabaseUtils.queryNumEntries(getReadableDatabase(), "person_like", "mis_vid = ?", new String[]{misVid});
            return count > 0 ? new PersonLike(misVid) : null;
        }

        public void addLike(String misVid) {
            ContentValues values = new ContentValues();
            values.put("mis_vid", misVid);
            // Replace on conflict turns liking an already liked id into a rewrite rather than a
            // constraint error.
            getWritableDatabase().insertWithOnConflict("person_like", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void deleteLike(String misVid) {
            getWritableDatabase().delete("person_like", "mis_vid = ?", new String[]{misVid});
        }
    }

    public class MyCollectionAPI {

        public MyCollection getMyCollection(String misVid, String title) {
            // Looks only among favorites, and the title must match as well as the id; the first
            // row in newest-first order wins.
            List<MyCollection> found = query("mis_vid = ? AND title = ? AND type = ?", misVid, title, String.valueOf(MyCollection.TYPE_FAVORITE));
            return found.isEmpty() ? null : found.get(0);
        }

        public List<MyCollection> getMyCollections(int type) {
            return query("type = ?", String.valueOf(type));
        }

        public void addMyCollection(VMISVideoInfo video, int type) {
            ContentValues values = new ContentValues();
            values.put("mis_vid", video.getMis_vid());
            values.put("title", video.getTitle());
            values.put("type", type);
            values.put("video", mGson.toJson(video));
            // The key is id plus type, so one video can sit once in history and once in favorites;
            // adding it again replaces the old row and moves it back to the top.
            getWritableDatabase().insertWithOnConflict("my_collection", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void deleteMyCollection(String misVid, int type) {
            getWritableDatabase().delete("my_collection", "mis_vid = ? AND type = ?", new String[]{misVid, String.valueOf(type)});
        }

        private List<MyCollection> query(String where, String... args) {
            List<MyCollection> list = new ArrayList<>();
            // Only the video column is read; each row becomes a MyCollection wrapping the decoded
            // video, and the list is empty, never null, when nothing matches.
            Cursor cursor = getReadableDatabase().query("my_collection", new String[]{"video"}, where, args, null, null, "rowid DESC");
            while (cursor.moveToNext()) {
                list.add(new MyCollection(mGson.fromJson(cursor.getString(0), VMISVideoInfo.class)));
            }
            cursor.close();
            return list;
        }
    }
}
