/*
 * Keeps search keywords with a usage count in the SQLite table that MySqliteSearch defines, and
 * reads them back as Search objects. open() must run before any other method, because the database
 * field is only set there; close() releases the helper. addSearch asks getCounterByKeyword for the
 * current count. It inserts a row when that count is 0, otherwise adds to it, then re-reads the
 * row. getAllSearches lists keywords with the highest count first.
 */
package com.mob.slworld;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mob.slworld.app.MySqliteSearch;
import com.mob.slworld.model.Search;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchDataSource {

    // Database fields
    private SQLiteDatabase database;
    private MySqliteSearch dbHelper;
    /**
     * The order matters: cursorToSearch reads column 0 and expects the keyword there.
     */
    private String[] allColumns = {MySqliteSearch.SUGGESTION, MySqliteSearch.SUGGESTION_COUNTER};

    public SearchDataSource(Context context) {
        dbHelper = new MySqliteSearch(context);
    }

    /**
     * Until this runs, database is null and every query, insert, update or delete here fails.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public Search addSearch(String suggestion, int counter) {
        ContentValues values = new ContentValues();
        values.put(MySqliteSearch.SUGGESTION, suggestion);
        values.put(MySqliteSearch.SUGGESTION_COUNTER, counter);

        // A result of 0 covers both a missing row and a stored count of 0, and both take the
        // insert branch.
        int storedCounter = getCounterByKeyword(suggestion);
        if (storedCounter == 0) {
            database.insert(MySqliteSearch.TABLE_SEARCH, null,
                    values);
            Cursor cursor = database.query(MySqliteSearch.TABLE_SEARCH,
                    allColumns, MySqliteSearch.SUGGESTION + " = ?", new String[]{suggestion},
                    null, null, null);
            // The row is read back so the returned Search holds the stored keyword; moveToFirst
            // selects the first matching row.
            cursor.moveToFirst();
            Search search = cursorToSearch(cursor);
            cursor.close();
            return search;
        } else {
            // Example: stored 3 and counter 2 give newCounter 5, which replaces the count in the
            // values sent to update.
            int newCounter = storedCounter + counter;
            values.put(MySqliteSearch.SUGGESTION_COUNTER, newCounter);
            // The where clause matches every row whose keyword equals the text, so all such rows
            // get the new count.
            database.update(MySqliteSearch.TABLE_SEARCH, values, MySqliteSearch.SUGGESTION + " = ?",
                    new String[]{suggestion});
            Cursor cursor = database.query(MySqliteSearch.TABLE_SEARCH,
                    allColumns, MySqliteSearch.SUGGESTION + " = ?", new String[]{suggestion},
                    null, null, null);
            cursor.moveToFirst();
            Search search = cursorToSearch(cursor);
            cursor.close();
            return search;
        }
    }

    /**
     * Returns the count from the row whose keyword is exactly the text, or 0 when no row
     * matches.
     */
    public int getCounterByKeyword(String suggestion) {
        int counter = 0;

        // Only the count column is requested, so index 0 below is the count.
        Cursor c = database.query(MySqliteSearch.TABLE_SEARCH, new String[]{MySqliteSearch.SUGGESTION_COUNTER}, MySqliteSearch.SUGGESTION + " = ?", new String[]{suggestion}, null, null, null, null);
        if (c != null) {
            try {
                // On an empty result moveToFirst fails and counter stays 0.
                if (c.moveToFirst() && c.getString(0) != null)
                    counter = Integer.parseInt(c.getString(0).toString());

                c.close();
            } catch (Exception e) {
                // A count that won't parse as an int lands here; the failure is only logged and 0
                // is returned.
                Log.d("getCounterByKeyword", String.valueOf(e.getLocalizedMessage()));
            }
        }

        return counter;
    }

    /**
     * Only column 0, the keyword, is copied; the Search gets no count.
     */
    private Search cursorToSearch(Cursor cursor) {
        Search search = new Search();
        search.setSuggestion(cursor.getString(0));
        return search;
    }

    public void deleteAllSearches() {
        // A null where clause removes every row in the table.
        database.delete(MySqliteSearch.TABLE_SEARCH, null, null);
    }

    public List<Search> getAllSearches() {
        List<Search> searches = new ArrayList<Search>();

        Cursor cursor = database.query(MySqliteSearch.TABLE_SEARCH,
                allColumns, null, null, null, null, MySqliteSearch.SUGGESTION_COUNTER + " DESC");
        cursor.moveToFirst();
        // On an empty table isAfterLast is already true, so the loop is skipped and an empty list
        // is returned.
        while (!cursor.isAfterLast()) {
            Search search = cursorToSearch(cursor);
            searches.add(search);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return searches;
    }
}
