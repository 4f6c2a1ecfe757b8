package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop collection with its items, or a page of them.
 */
public class ShopCollections {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url_key")
    private String urlKey;
    @Expose
    @SerializedName("items")
    private List<ShopItemDetail> items = new ArrayList<ShopItemDetail>();
    @Expose
    @SerializedName("pagination")
    private ShopPagination pagination;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The urlKey
     */
    public String getUrlKey() {
        return urlKey;
    }

    /**
     * 
     * @param urlKey
     *     The url_key
     */
    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    /**
     * 
     * @return
     *     The items
     */
    public List<ShopItemDetail> getItems() {
        return items;
    }

    /**
     * 
     * @param items
     *     The items
     */
    public void setItems(List<ShopItemDetail> items) {
        this.items = items;
    }

    /**
     * 
     * @return
     *     The pagination
     */
    public ShopPagination getPagination() {
        return pagination;
    }

    /**
     * 
     * @param pagination
     *     The pagination
     */
    public void setPagination(ShopPagination pagination) {
        this.pagination = pagination;
    }

}
