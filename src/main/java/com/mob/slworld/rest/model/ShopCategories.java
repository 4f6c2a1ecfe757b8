package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shop category; media is an absolute image URL.
 */
public class ShopCategories {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("media")
    private String media;
    @Expose
    @SerializedName("url_key")
    private String urlKey;
    @Expose
    @SerializedName("pagination")
    private ShopPagination pagination;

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
     *     The media
     */
    public String getMedia() {
        return media;
    }

    /**
     * 
     * @param media
     *     The media
     */
    public void setMedia(String media) {
        this.media = media;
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
