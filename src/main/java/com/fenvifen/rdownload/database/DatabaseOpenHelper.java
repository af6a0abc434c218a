/*
 * Opens the SQLite database rdownload.db at version 1 and creates the lgdownloader table. Each row
 * is keyed by a text id and holds the URL, ETag, directory, file name, total and downloaded byte
 * counts and a last-modified time.
 */
package com.fenvifen.rdownload.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the lgdownloader table that DatabaseHelper reads and writes.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "rdownload.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run even when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS lgdownloader ("
                + "id TEXT PRIMARY KEY, "
                + "url TEXT, "
                + "etag TEXT, "
                + "dir_path TEXT, "
                + "file_name TEXT, "
                + "total_bytes INTEGER, "
                + "downloaded_bytes INTEGER, "
                + "last_modified_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is thrown away; nothing carries over to the new version.
        db.execSQL("DROP TABLE IF EXISTS lgdownloader");
        onCreate(db);
    }
}
