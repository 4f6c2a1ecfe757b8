/*
 * Describes one shop product as Gson reads it from JSON: an active flag kept as text, lists of
 * categories, sizes and images, the product's own detail, and a list of related products that use
 * the same ShopItemDetail type. Each list starts empty, so a missing key still gives a list that
 * can be looped over.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShopItem {

    /**
     * Kept as a String, so compare it as text rather than as a boolean.
     */
    @Expose
    @SerializedName("active")
    private String active;
    @Expose
    @SerializedName("categories")
    private List<ShopItemCategory> categories = new ArrayList<ShopItemCategory>();
    @Expose
    @SerializedName("sizes")
    private List<ShopItemSize> sizes = new ArrayList<ShopItemSize>();
    /**
     * The JSON key is the singular "image" even though it holds an array.
     */
    @Expose
    @SerializedName("image")
    private List<ShopItemImage> image = new ArrayList<ShopItemImage>();
    /**
     * The only object field with no default value; it is null when the JSON has no "detail"
     * object.
     */
    @Expose
    @SerializedName("detail")
    private ShopItemDetail detail;
    /**
     * Uses the same ShopItemDetail type as detail, so each related entry carries the same fields
     * as the main product.
     */
    @Expose
    @SerializedName("related")
    private List<ShopItemDetail> related = new ArrayList<ShopItemDetail>();

    /**
     * 
     * @return
     *     The active
     */
    public String getActive() {
        return active;
    }

    /**
     * 
     * @param active
     *     The active
     */
    public void setActive(String active) {
        this.active = active;
    }

    /**
     * 
     * @return
     *     The categories
     */
    public List<ShopItemCategory> getCategories() {
        return categories;
    }

    /**
     * 
     * @param categories
     *     The categories
     */
    public void setCategories(List<ShopItemCategory> categories) {
        this.categories = categories;
    }

    /**
     * 
     * @return
     *     The sizes
     */
    public List<ShopItemSize> getSizes() {
        return sizes;
    }

    /**
     * 
     * @param sizes
     *     The sizes
     */
    public void setSizes(List<ShopItemSize> sizes) {
        this.sizes = sizes;
    }

    /**
     * 
     * @return
     *     The image
     */
    public List<ShopItemImage> getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(List<ShopItemImage> image) {
        this.image = image;
    }

    /**
     * 
     * @return
     *     The detail
     */
    public ShopItemDetail getDetail() {
        return detail;
    }

    /**
     * 
     * @param detail
     *     The detail
     */
    public void setDetail(ShopItemDetail detail) {
        this.detail = detail;
    }

    /**
     * 
     * @return
     *     The related
     */
    public List<ShopItemDetail> getRelated() {
        // Returns the stored list itself, not a copy, so edits by the caller change this item.
        return related;
    }

    /**
     * 
     * @param related
     *     The related
     */
    public void setRelated(List<ShopItemDetail> related) {
        this.related = related;
    }

}
