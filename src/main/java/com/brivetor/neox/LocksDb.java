package com.brivetor.neox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Keeps the names of locked channels in the locks table. insert adds one row per call, getAll
 * returns the rows ordered by id, and delete removes every row whose name matches exactly.
 */
public class LocksDb {
    private final DatabaseHelper dbHelper;

    public LocksDb(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /** Columns: id, name. */
    public Cursor getAll() {
        return dbHelper.getAll("locks");
    }

    public void insert(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        dbHelper.getWritableDatabase().insert("locks", null, values);
    }

    public void delete(String name) {
        dbHelper.delete("locks", name);
    }
}
