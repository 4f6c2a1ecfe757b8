package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShopResponse {

    /**
     * Shop-wide settings, null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ShopSetting data;
    /**
     * The key is capitalised "Categories", which keeps it separate from the singular "category"
     * key below, so a reply can carry both.
     */
    @SerializedName("Categories")
    @Expose
    private List<ShopCategories> categories = new ArrayList<ShopCategories>();
    @SerializedName("category")
    @Expose
    private ShopCategories category;
    @SerializedName("collection")
    @Expose
    private ShopCollections collection;
    /**
     * Empty by default, so code can loop over it without a null check unless a setter or an
     * explicit JSON null has replaced it.
     */
    @SerializedName("collectionArray")
    @Expose
    private List<ShopCollections> collectionArray = new ArrayList<ShopCollections>();
    @SerializedName("highlight")
    @Expose
    private List<ShopHighlight> highlight = new ArrayList<ShopHighlight>();
    @SerializedName("banner")
    @Expose
    private List<ShopBanner> banner = new ArrayList<ShopBanner>();
    /**
     * Null unless the reply has a "shipping" object.
     */
    @SerializedName("shipping")
    @Expose
    private ShopShipping shipping;

    /**
     * 
     * @return
     *     The data
     */
    public ShopSetting getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(ShopSetting data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The categories
     */
    public List<ShopCategories> getCategories() {
        return categories;
    }

    /**
     * 
     * @param categories
     *     The Categories
     */
    public void setCategories(List<ShopCategories> categories) {
        this.categories = categories;
    }

    /**
     * 
     * @return
     *     The category
     */
    public ShopCategories getCategory() {
        return category;
    }

    /**
     * 
     * @param category
     *     The category
     */
    public void setCategory(ShopCategories category) {
        this.category = category;
    }

    /**
     * 
     * @return
     *     The collection
     */
    public ShopCollections getCollection() {
        return collection;
    }

    /**
     * 
     * @param collection
     *     The collection
     */
    public void setCollection(ShopCollections collection) {
        this.collection = collection;
    }

    /**
     * 
     * @return
     *     The collectionArray
     */
    public List<ShopCollections> getCollectionArray() {
        return collectionArray;
    }

    /**
     * 
     * @param collectionArray
     *     The collectionArray
     */
    public void setCollectionArray(List<ShopCollections> collectionArray) {
        this.collectionArray = collectionArray;
    }

    /**
     * 
     * @return
     *     The highlight
     */
    public List<ShopHighlight> getHighlight() {
        return highlight;
    }

    /**
     * 
     * @param highlight
     *     The highlight
     */
    public void setHighlight(List<ShopHighlight> highlight) {
        this.highlight = highlight;
    }

    /**
     * 
     * @return
     *     The banner
     */
    public List<ShopBanner> getBanner() {
        return banner;
    }

    /**
     * 
     * @param banner
     *     The banner
     */
    public void setBanner(List<ShopBanner> banner) {
        this.banner = banner;
    }

    /**
     * 
     * @return
     *     The shipping
     */
    public ShopShipping getShipping() {
        return shipping;
    }

    /**
     * 
     * @param shipping
     *     The shipping
     */
    public void setShipping(ShopShipping shipping) {
        this.shipping = shipping;
    }
}
