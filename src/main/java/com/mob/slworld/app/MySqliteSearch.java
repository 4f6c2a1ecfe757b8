/*
 * Creates and versions the search.db SQLite file that holds one table of keyword and count
 * columns. SearchDataSource reads and writes this table through the column and table constants.
 */
package com.mob.slworld.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySqliteSearch extends SQLiteOpenHelper {

    public static final String TABLE_SEARCH = "search";
    public static final String SUGGESTION = "keyword";
    public static final String SUGGESTION_COUNTER = "counter";

    private static final String DATABASE_NAME = "search.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * loses all stored keywords.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_SEARCH + " (" + SUGGESTION + " TEXT, " + SUGGESTION_COUNTER + " INTEGER);";

    public MySqliteSearch(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file does not exist yet. The table has no primary key or
        // unique constraint on the keyword column.
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(MySqliteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // The table is dropped and rebuilt empty rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);
        onCreate(db);
    }

}
