package com.brivetor.neox;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite channels and the locked channels, each row an id and the channel's name first. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "neox.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, 1);
    }

    /** Creates the tables that are missing; saved favourites and locks stay. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT,"
                + " logo TEXT, current TEXT, next TEXT, start_current TEXT, end_current TEXT, start_next TEXT,"
                + " end_next TEXT, pack_id TEXT, codec TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS locks (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    Cursor getAll(String table) {
        return getReadableDatabase().query(table, null, null, null, null, null, "id");
    }

    void delete(String table, String name) {
        getWritableDatabase().delete(table, "name = ?", new String[]{name});
    }
}
