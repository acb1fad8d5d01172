/*
 * Stand-in for cn.dolit's DbUtil, which no registry serves: a JSON text cache in SQLite, one row
 * per (id, key).
 */
package cn.dolit.utils.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbUtil extends SQLiteOpenHelper {
    public DbUtil(Context context) {
        super(context, "json_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE json_cache (id TEXT, jkey TEXT, json TEXT, PRIMARY KEY (id, jkey))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The text saved under id and key, or null. */
    public String GetJsonTxt(String id, String key) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM json_cache WHERE id = ? AND jkey = ?",
                new String[]{id, key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void SaveJsonTxt(String id, String key, String json) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("jkey", key);
        values.put("json", json);
        getWritableDatabase().insertWithOnConflict("json_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void DelJsonTxt() {
        getWritableDatabase().delete("json_cache", null, null);
    }
}
