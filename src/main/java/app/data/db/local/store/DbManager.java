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

public class DbManager extends SQLiteOpenHelper {
    private static DbManager instance;
    private final Context appContext;

    private DbManager(Context appContext) {
        super(appContext, "venus.db", null, 1);
        this.appContext = appContext;
    }

    /** One helper for the application (a new application gets its own). */
    public static synchronized DbManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) instance = new DbManager(app);
        return instance;
    }

    public static Favorites getFavorites(Context context) {
        return new Favorites(getInstance(context));
    }

    public static Histories getHistories(Context context) {
        return new Histories(getInstance(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, sid TEXT UNIQUE, name TEXT, logo TEXT,"
                + " type TEXT, source TEXT, language TEXT, isdspwd TEXT, from_ TEXT)");
        db.execSQL("CREATE TABLE history (sid TEXT PRIMARY KEY, name TEXT, logo TEXT, playIndex TEXT, playPos INTEGER,"
                + " ispsd TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE drama (id INTEGER PRIMARY KEY AUTOINCREMENT, season TEXT, videoid TEXT, videoName TEXT,"
                + " episode TEXT, fileHash TEXT, streamId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every row of the class's table (favourites as added, history newest first); never null. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<>();
        if (type == VodProgram.class) {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM favorite ORDER BY id", null)) {
                while (c.moveToNext()) list.add((T) Favorites.read(c));
            }
        } else if (type == Model_history.class) {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM history ORDER BY time DESC", null)) {
                while (c.moveToNext()) list.add((T) Histories.read(c));
            }
        } else if (type == DramaViewInfo.class) {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM drama ORDER BY id", null)) {
                while (c.moveToNext()) {
                    DramaViewInfo d = new DramaViewInfo();
                    d.setSeason(c.getString(c.getColumnIndexOrThrow("season")));
                    d.setVideoid(c.getString(c.getColumnIndexOrThrow("videoid")));
                    d.setVideoName(c.getString(c.getColumnIndexOrThrow("videoName")));
                    d.setEpisode(c.getString(c.getColumnIndexOrThrow("episode")));
                    d.setFileHash(c.getString(c.getColumnIndexOrThrow("fileHash")));
                    d.setStreamId(c.getString(c.getColumnIndexOrThrow("streamId")));
                    list.add((T) d);
                }
            }
        }
        return list;
    }

    /** Deletes the favourite of this programme sid. */
    public void deleteItem(String sid) {
        getWritableDatabase().delete("favorite", "sid = ?", new String[]{sid});
    }

    public void insert(Object row) {
        if (row instanceof DramaViewInfo) {
            DramaViewInfo d = (DramaViewInfo) row;
            ContentValues v = new ContentValues();
            v.put("season", d.getSeason());
            v.put("videoid", d.getVideoid());
            v.put("videoName", d.getVideoName());
            v.put("episode", d.getEpisode());
            v.put("fileHash", d.getFileHash());
            v.put("streamId", d.getStreamId());
            getWritableDatabase().insert("drama", null, v);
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
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM favorite WHERE sid = ?", new String[]{sid})) {
                return c.moveToFirst() ? read(c) : null;
            }
        }

        public void addFavorite(VodProgram p) {
            ContentValues v = new ContentValues();
            v.put("sid", p.getSid());
            v.put("name", p.getName());
            v.put("logo", p.getLogo());
            v.put("type", p.getType());
            v.put("source", p.getSource());
            v.put("language", p.getLanguage());
            v.put("isdspwd", p.getIsdspwd());
            v.put("from_", p.getFrom());
            p.setId(db.getWritableDatabase().insertWithOnConflict("favorite", null, v, SQLiteDatabase.CONFLICT_REPLACE));
        }

        public void removeFavorite(long id) {
            db.getWritableDatabase().delete("favorite", "id = ?", new String[]{String.valueOf(id)});
        }

        static VodProgram read(Cursor c) {
            VodProgram p = new VodProgram(c.getString(c.getColumnIndexOrThrow("sid")), c.getString(c.getColumnIndexOrThrow("name")),
                    c.getString(c.getColumnIndexOrThrow("logo")), c.getString(c.getColumnIndexOrThrow("type")),
                    c.getString(c.getColumnIndexOrThrow("source")));
            p.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            p.setLanguage(c.getString(c.getColumnIndexOrThrow("language")));
            p.setIsdspwd(c.getString(c.getColumnIndexOrThrow("isdspwd")));
            p.setFrom(c.getString(c.getColumnIndexOrThrow("from_")));
            return p;
        }
    }

    public static class Histories {
        private final DbManager db;

        Histories(DbManager db) {
            this.db = db;
        }

        public Model_history findHistory(String sid) {
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM history WHERE sid = ?", new String[]{sid})) {
                return c.moveToFirst() ? read(c) : null;
            }
        }

        /** Writes the programme's one watch record, replacing the last. */
        public void saveHistory(Model_history h) {
            ContentValues v = new ContentValues();
            v.put("sid", h.getSid());
            v.put("name", h.getName());
            v.put("logo", h.getLogo());
            v.put("playIndex", h.getPlayIndex());
            v.put("playPos", h.getPlayPos());
            v.put("ispsd", h.getIspsd());
            v.put("time", System.currentTimeMillis());
            db.getWritableDatabase().insertWithOnConflict("history", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }

        static Model_history read(Cursor c) {
            Model_history h = new Model_history();
            h.setSid(c.getString(c.getColumnIndexOrThrow("sid")));
            h.setName(c.getString(c.getColumnIndexOrThrow("name")));
            h.setLogo(c.getString(c.getColumnIndexOrThrow("logo")));
            h.setPlayIndex(c.getString(c.getColumnIndexOrThrow("playIndex")));
            h.setPlayPos(c.getInt(c.getColumnIndexOrThrow("playPos")));
            h.setIspsd(c.getString(c.getColumnIndexOrThrow("ispsd")));
            return h;
        }
    }
}
