/*
 * Holds one cart row; CartDataSource.cursorToCart fills it column by column, and the row is read
 * back for the cart list and for the order JSON. The table's weight and status columns have no
 * field here, and getTotalWeight reads weight from SQL directly.
 */
package com.mob.slworld.model;

/**
 * A cart row, one per product. discount_price is 0 when the product has no discount.
 */
public class Cart {
    private int productid;
    private String name;
    private String image;
    private int quantity;
    /**
     * Unit price. getSubtotal multiplies the stored column by quantity in SQL and does not use
     * this field.
     */
    private double price;
    private double discount_price;
    /**
     * An int, so getOrderItem always sends id_size as a number.
     */
    private int size;
    private String sizeText;

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }
}
