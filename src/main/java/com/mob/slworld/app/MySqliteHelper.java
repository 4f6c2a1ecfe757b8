/*
 * Opens or creates cart.db at schema version 1 and holds the column names that CartDataSource uses
 * in its queries. onCreate builds the cart table the first time the file is opened. onUpgrade runs
 * when DATABASE_VERSION is higher than the stored version; it drops that table and recreates it,
 * so every cart row is lost.
 */
package com.mob.slworld.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Cart database, one row per product id. Kept in its own file, apart from MySqliteSearch's
 * search.db.
 */
public class MySqliteHelper extends SQLiteOpenHelper {

    public static final String TABLE_CART = "cart";
    /**
     * The schema has no primary key or unique constraint on this column. One row per product
     * depends only on CartDataSource.createCart checking the current quantity before it inserts.
     */
    public static final String PRODUCT_ID = "productid";
    public static final String NAME = "name";
    public static final String IMAGE = "image";
    public static final String QUANTITY = "quantity";
    public static final String WEIGHT = "weight";
    public static final String PRICE = "price";
    public static final String DISCOUNT_PRICE = "discount_price";
    public static final String STATUS = "status";
    public static final String SIZE = "size";
    public static final String SIZE_TEXT = "size_text";

    private static final String DATABASE_NAME = "cart.db";
    /**
     * This must be raised whenever DATABASE_CREATE changes, because onCreate runs only when a new
     * file is created.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_CART + " (" + PRODUCT_ID + " INTEGER, " + NAME + " TEXT, "
            + IMAGE + " TEXT, " + QUANTITY + " INTEGER, " + WEIGHT + " REAL, " + PRICE + " REAL, "
            + DISCOUNT_PRICE + " REAL, " + STATUS + " INTEGER, " + SIZE + " INTEGER, "
            + SIZE_TEXT + " TEXT);";

    public MySqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(MySqliteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }

}
