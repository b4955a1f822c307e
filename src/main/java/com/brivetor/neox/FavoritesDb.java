/*
 * Stores favourite channels in the favorites table of DatabaseHelper's database. insert adds one
 * row built from a channel's fields, getAll returns every row ordered by id, and delete removes
 * rows by channel name.
 */
package com.brivetor.neox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class FavoritesDb {
    private final DatabaseHelper dbHelper;

    public FavoritesDb(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /** Columns: id, name, url, logo, current, next, start_current, end_current, start_next, end_next, pack_id, codec. */
    public Cursor getAll() {
        return dbHelper.getAll("favorites");
    }

    /**
     * Each call adds a row with a new id. Rows with the same name can coexist, and delete then
     * removes all of them at once.
     */
    public void insert(String name, String url, String logo, String current, String next, String startCurrent,
                       String endCurrent, String startNext, String endNext, String packId, String codec) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", url);
        values.put("logo", logo);
        values.put("current", current);
        values.put("next", next);
        values.put("start_current", startCurrent);
        values.put("end_current", endCurrent);
        values.put("start_next", startNext);
        values.put("end_next", endNext);
        values.put("pack_id", packId);
        values.put("codec", codec);
        dbHelper.getWritableDatabase().insert("favorites", null, values);
    }

    /**
     * Matches the name exactly, so a name with no row deletes nothing.
     */
    public void delete(String name) {
        dbHelper.delete("favorites", name);
    }
}
