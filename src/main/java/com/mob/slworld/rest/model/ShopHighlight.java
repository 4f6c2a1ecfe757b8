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
    private Integer isCollection;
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
     *     The isCollection
     */
    public Integer getIsCollection() {
        return isCollection;
    }

    /**
     * 
     * @param isCollection
     *     The is_collection
     */
    public void setIsCollection(Integer isCollection) {
        this.isCollection = isCollection;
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
