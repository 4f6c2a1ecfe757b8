package com.mob.slworld;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mob.slworld.app.MySqliteHelper;
import com.mob.slworld.model.Cart;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the shop cart, one row per product id. Call open() before any other method,
 * because database is only set there.
 */
public class CartDataSource {

    // Database fields
    private SQLiteDatabase database;
    private MySqliteHelper dbHelper;
    /**
     * Order matters: cursorToCart reads the columns by these indexes.
     */
    private String[] allColumns = {MySqliteHelper.PRODUCT_ID, MySqliteHelper.NAME,
            MySqliteHelper.IMAGE, MySqliteHelper.QUANTITY, MySqliteHelper.PRICE,
            MySqliteHelper.DISCOUNT_PRICE, MySqliteHelper.SIZE, MySqliteHelper.SIZE_TEXT};

    public CartDataSource(Context context) {
        dbHelper = new MySqliteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Adds a product to the cart; a product already there only gets its quantity raised.
     */
    public void createCart(int productId, String name, String image, int quantity, double weight,
                           double price, double discountPrice, int status, Integer size, String sizeText) {
        int current = getQtyCartById(productId);
        if (current > 0) {
            updateQty(productId, current + quantity);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MySqliteHelper.PRODUCT_ID, productId);
        values.put(MySqliteHelper.NAME, name);
        values.put(MySqliteHelper.IMAGE, image);
        values.put(MySqliteHelper.QUANTITY, quantity);
        values.put(MySqliteHelper.WEIGHT, weight);
        values.put(MySqliteHelper.PRICE, price);
        values.put(MySqliteHelper.DISCOUNT_PRICE, discountPrice);
        values.put(MySqliteHelper.STATUS, status);
        values.put(MySqliteHelper.SIZE, size);
        values.put(MySqliteHelper.SIZE_TEXT, sizeText);
        database.insert(MySqliteHelper.TABLE_CART, null, values);
    }

    /**
     * Returns the quantity in the cart for a product, or 0 when it is not there.
     */
    public int getQtyCartById(int productId) {
        Cursor cursor = database.query(MySqliteHelper.TABLE_CART, new String[]{MySqliteHelper.QUANTITY},
                MySqliteHelper.PRODUCT_ID + " = ?", new String[]{String.valueOf(productId)}, null, null, null);
        int qty = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return qty;
    }

    public void updateQty(int productId, int quantity) {
        ContentValues values = new ContentValues();
        values.put(MySqliteHelper.QUANTITY, quantity);
        database.update(MySqliteHelper.TABLE_CART, values, MySqliteHelper.PRODUCT_ID + " = ?",
                new String[]{String.valueOf(productId)});
    }

    public void deleteCart(int productId) {
        database.delete(MySqliteHelper.TABLE_CART, MySqliteHelper.PRODUCT_ID + " = ?",
                new String[]{String.valueOf(productId)});
    }

    public void deleteAllCart() {
        database.delete(MySqliteHelper.TABLE_CART, null, null);
    }

    /**
     * Sum of quantity × net unit price; 0 for an empty cart.
     */
    public Double getSubtotal() {
        return sum(MySqliteHelper.PRICE + " * " + MySqliteHelper.QUANTITY);
    }

    /**
     * Sum of quantity × unit weight, in kg.
     */
    public double getTotalWeight() {
        return sum(MySqliteHelper.WEIGHT + " * " + MySqliteHelper.QUANTITY);
    }

    private double sum(String expression) {
        Cursor cursor = database.rawQuery("SELECT TOTAL(" + expression + ") FROM " + MySqliteHelper.TABLE_CART, null);
        cursor.moveToFirst();
        double total = cursor.getDouble(0);
        cursor.close();
        return total;
    }

    /**
     * The cart as the checkout expects it: a JSON array of {"id_product", "qty", "id_size"}.
     */
    public String getOrderItem() {
        JsonArray items = new JsonArray();
        for (Cart cart : getAllCarts()) {
            JsonObject item = new JsonObject();
            item.addProperty("id_product", cart.getProductid());
            item.addProperty("qty", cart.getQuantity());
            item.addProperty("id_size", cart.getSize());
            items.add(item);
        }
        return items.toString();
    }

    public List<Cart> getAllCarts() {
        List<Cart> carts = new ArrayList<Cart>();

        // Oldest row first, so the cart keeps the order items were added in.
        Cursor cursor = database.query(MySqliteHelper.TABLE_CART,
                allColumns, null, null, null, null, "rowid");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            carts.add(cursorToCart(cursor));
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return carts;
    }

    private Cart cursorToCart(Cursor cursor) {
        Cart cart = new Cart();
        cart.setProductid(cursor.getInt(0));
        cart.setName(cursor.getString(1));
        cart.setImage(cursor.getString(2));
        cart.setQuantity(cursor.getInt(3));
        cart.setPrice(cursor.getDouble(4));
        cart.setDiscount_price(cursor.getDouble(5));
        cart.setSize(cursor.getInt(6));
        cart.setSizeText(cursor.getString(7));
        return cart;
    }
}
