/*
 * The app's one local database (SQLite): favourites (VodProgram), watch history (Model_history,
 * one row per sid) and the P2P stream records (DramaViewInfo). The detail page writes
 * favourites and history; the favourites and history screens read them back.
 */
package app.data.db.local.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ev.player.model.DramaViewInfo;
import com.ev.player.model.Model_history;
import com.ev.player.model.VodProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQLiteOpenHelper over venus.db at version 1. Favorites and Histories are light wrappers
 * around it; their only state is the helper itself.
 */
public class DbManager extends SQLiteOpenHelper {
    /**
     * Shared by all callers. It is read and replaced only inside the synchronized getInstance.
     */
    private static DbManager instance;
    private final Context appContext;

    private DbManager(Context appContext) {
        super(appContext, "venus.db", null, 1);
        this.appContext = appContext;
    }

    /** One helper for the application (a new application gets its own). */
    public static synchronized DbManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The application context is compared by identity. A different one gets a new helper, and
        // the helper never holds an activity.
        if (instance == null || instance.appContext != app) instance = new DbManager(app);
        return instance;
    }

    /**
     * Each call returns a new wrapper over the same shared helper, so wrappers can be created
     * freely.
     */
    public static Favorites getFavorites(Context context) {
        return new Favorites(getInstance(context));
    }

    public static Histories getHistories(Context context) {
        return new Histories(getInstance(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because sid is UNIQUE, CONFLICT_REPLACE in addFavorite deletes the old row for that sid
        // and inserts a new one. For example, re-adding sid "a" that had id 3 gives it a new id
        // such as 7, which moves it to the end of ORDER BY id.
        db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, sid TEXT UNIQUE, name TEXT, logo TEXT,"
                + " type TEXT, source TEXT, language TEXT, isdspwd TEXT, from_ TEXT)");
        // sid as the primary key keeps one row per programme. time is written by saveHistory and
        // drives the newest-first order.
        db.execSQL("CREATE TABLE history (sid TEXT PRIMARY KEY, name TEXT, logo TEXT, playIndex TEXT, playPos INTEGER,"
                + " ispsd TEXT, time INTEGER)");
        // No column is unique here, so inserting the same stream twice stores two rows.
        db.execSQL("CREATE TABLE drama (id INTEGER PRIMARY KEY AUTOINCREMENT, season TEXT, videoid TEXT, videoName TEXT,"
                + " episode TEXT, fileHash TEXT, streamId TEXT)");
    }

    /**
     * onCreate runs only when venus.db does not exist yet. Table changes made there reach
     * installed databases only if the version passed to super rises and this method handles the
     * change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every row of the class's table (favourites as added, history newest first); never null. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Class<T> type) {
        // A class other than the three handled ones falls through every branch and yields this
        // empty list.
        List<T> list = new ArrayList<>();
        if (type == VodProgram.class) {
            // try-with-resources closes the cursor even if reading a row throws.
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM favorite ORDER BY id", null)) {
                while (cursor.moveToNext()) list.add((T) Favorites.read(cursor));
            }
        } else if (type == Model_history.class) {
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM history ORDER BY time DESC", null)) {
                while (cursor.moveToNext()) list.add((T) Histories.read(cursor));
            }
        } else if (type == DramaViewInfo.class) {
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM drama ORDER BY id", null)) {
                while (cursor.moveToNext()) {
                    DramaViewInfo drama = new DramaViewInfo();
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                    // missing, and that exception ends the whole read.
                    drama.setSeason(cursor.getString(cursor.getColumnIndexOrThrow("season")));
                    drama.setVideoid(cursor.getString(cursor.getColumnIndexOrThrow("videoid")));
                    drama.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow("videoName")));
                    drama.setEpisode(cursor.getString(cursor.getColumnIndexOrThrow("episode")));
                    drama.setFileHash(cursor.getString(cursor.getColumnIndexOrThrow("fileHash")));
                    drama.setStreamId(cursor.getString(cursor.getColumnIndexOrThrow("streamId")));
                    list.add((T) drama);
                }
            }
        }
        return list;
    }

    /** Deletes the favourite of this programme sid. */
    public void deleteItem(String sid) {
        // A sid with no row deletes nothing and raises no error.
        getWritableDatabase().delete("favorite", "sid = ?", new String[]{sid});
    }

    /**
     * Dispatches on the runtime type. null, or any other type, fails every instanceof check and
     * writes nothing.
     */
    public void insert(Object row) {
        if (row instanceof DramaViewInfo) {
            DramaViewInfo drama = (DramaViewInfo) row;
            ContentValues values = new ContentValues();
            values.put("season", drama.getSeason());
            values.put("videoid", drama.getVideoid());
            values.put("videoName", drama.getVideoName());
            values.put("episode", drama.getEpisode());
            values.put("fileHash", drama.getFileHash());
            values.put("streamId", drama.getStreamId());
            // SQLiteDatabase.insert returns -1 on failure, and that result is dropped here.
            getWritableDatabase().insert("drama", null, values);
        } else if (row instanceof VodProgram) {
            new Favorites(this).addFavorite((VodProgram) row);
        } else if (row instanceof Model_history) {
            new Histories(this).saveHistory((Model_history) row);
        }
    }

    public static class Favorites {
        private final DbManager db;

        Favorites(DbManager db) {
            this.db = db;
        }

        public VodProgram findFavorite(String sid) {
            try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM favorite WHERE sid = ?", new String[]{sid})) {
                return cursor.moveToFirst() ? read(cursor) : null;
            }
        }

        public void addFavorite(VodProgram program) {
            ContentValues values = new ContentValues();
            values.put("sid", program.getSid());
            values.put("name", program.getName());
            values.put("logo", program.getLogo());
            values.put("type", program.getType());
            values.put("source", program.getSource());
            values.put("language", program.getLanguage());
            values.put("isdspwd", program.getIsdspwd());
            values.put("from_", program.getFrom());
            // Stores the new row id on the programme. SQLiteDatabase returns -1 when the insert
            // fails.
            program.setId(db.getWritableDatabase().insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE));
        }

        public void removeFavorite(long id) {
            // Deletes by row id. After a re-add the id changes, so an id saved earlier no longer
            // matches any row.
            db.getWritableDatabase().delete("favorite", "id = ?", new String[]{String.valueOf(id)});
        }

        static VodProgram read(Cursor cursor) {
            // The constructor arguments go in the order sid, name, logo, type, source.
            VodProgram program = new VodProgram(cursor.getString(cursor.getColumnIndexOrThrow("sid")), cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("logo")), cursor.getString(cursor.getColumnIndexOrThrow("type")),
                    cursor.getString(cursor.getColumnIndexOrThrow("source")));
            program.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            program.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("language")));
            program.setIsdspwd(cursor.getString(cursor.getColumnIndexOrThrow("isdspwd")));
            program.setFrom(cursor.getString(cursor.getColumnIndexOrThrow("from_")));
            return program;
        }
    }

    public static class Histories {
        private final DbManager db;

        Histories(DbManager db) {
            this.db = db;
        }

        /**
         * Returns null when this sid has no history row.
         */
        public Model_history findHistory(String sid) {
            try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM history WHERE sid = ?", new String[]{sid})) {
                return cursor.moveToFirst() ? read(cursor) : null;
            }
        }

        /** Writes the programme's one watch record, replacing the last. */
        public void saveHistory(Model_history history) {
            ContentValues values = new ContentValues();
            values.put("sid", history.getSid());
            values.put("name", history.getName());
            values.put("logo", history.getLogo());
            values.put("playIndex", history.getPlayIndex());
            values.put("playPos", history.getPlayPos());
            values.put("ispsd", history.getIspsd());
            // time is stamped here from the device clock, not taken from the history object.
            values.put("time", System.currentTimeMillis());
            // Replaces the row on a sid clash. For example, saving sid "x" at playPos 100 and then
            // at 250 leaves one row with 250 and the later time.
            db.getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        static Model_history read(Cursor cursor) {
            Model_history history = new Model_history();
            history.setSid(cursor.getString(cursor.getColumnIndexOrThrow("sid")));
            history.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            history.setLogo(cursor.getString(cursor.getColumnIndexOrThrow("logo")));
            history.setPlayIndex(cursor.getString(cursor.getColumnIndexOrThrow("playIndex")));
            history.setPlayPos(cursor.getInt(cursor.getColumnIndexOrThrow("playPos")));
            history.setIspsd(cursor.getString(cursor.getColumnIndexOrThrow("ispsd")));
            return history;
        }
    }
}
