package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A highlight tile of the shop front; image is a path under BASE_URL.
 */
public class ShopHighlight {

    @Expose
    @SerializedName("order")
    private Integer order;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("url_key")
    private String urlKey;
    @Expose
    @SerializedName("use_query")
    private Integer useQuery;
    @Expose
    @SerializedName("is_collection")
    private Integer is_collection;
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * 
     * @return
     *     The order
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * 
     * @param order
     *     The order
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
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
     *     The useQuery
     */
    public Integer getUseQuery() {
        return useQuery;
    }

    /**
     * 
     * @param useQuery
     *     The use_query
     */
    public void setUseQuery(Integer useQuery) {
        this.useQuery = useQuery;
    }

    /**
     * 
     * @return
     *     The is_collection
     */
    public Integer getIs_collection() {
        return is_collection;
    }

    /**
     * 
     * @param is_collection
     *     The is_collection
     */
    public void setIs_collection(Integer is_collection) {
        this.is_collection = is_collection;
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

}
