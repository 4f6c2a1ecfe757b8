package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop product; prices are numeric strings, weight is in kg.
 */
public class ShopItemDetail {

    @Expose
    @SerializedName("id_product")
    private Integer idProduct;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    @Expose
    @SerializedName("normal_price")
    private String normalPrice;
    @Expose
    @SerializedName("discounted_price")
    private String discountedPrice;
    @Expose
    @SerializedName("discount")
    private Integer discount;
    @Expose
    @SerializedName("free_shipping")
    private Integer freeShipping;
    @Expose
    @SerializedName("stock")
    private Integer stock;
    @Expose
    @SerializedName("weight")
    private String weight;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private List<ShopItemImage> image = new ArrayList<ShopItemImage>();

    /**
     * 
     * @return
     *     The idProduct
     */
    public Integer getIdProduct() {
        return idProduct;
    }

    /**
     * 
     * @param idProduct
     *     The id_product
     */
    public void setIdProduct(Integer idProduct) {
        this.idProduct = idProduct;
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
     *     The brandName
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * 
     * @param brandName
     *     The brand_name
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * 
     * @return
     *     The normalPrice
     */
    public String getNormalPrice() {
        return normalPrice;
    }

    /**
     * 
     * @param normalPrice
     *     The normal_price
     */
    public void setNormalPrice(String normalPrice) {
        this.normalPrice = normalPrice;
    }

    /**
     * 
     * @return
     *     The discountedPrice
     */
    public String getDiscountedPrice() {
        return discountedPrice;
    }

    /**
     * 
     * @param discountedPrice
     *     The discounted_price
     */
    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    /**
     * 
     * @return
     *     The discount
     */
    public Integer getDiscount() {
        return discount;
    }

    /**
     * 
     * @param discount
     *     The discount
     */
    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    /**
     * 
     * @return
     *     The freeShipping
     */
    public Integer getFreeShipping() {
        return freeShipping;
    }

    /**
     * 
     * @param freeShipping
     *     The free_shipping
     */
    public void setFreeShipping(Integer freeShipping) {
        this.freeShipping = freeShipping;
    }

    /**
     * 
     * @return
     *     The stock
     */
    public Integer getStock() {
        return stock;
    }

    /**
     * 
     * @param stock
     *     The stock
     */
    public void setStock(Integer stock) {
        this.stock = stock;
    }

    /**
     * 
     * @return
     *     The weight
     */
    public String getWeight() {
        return weight;
    }

    /**
     * 
     * @param weight
     *     The weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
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

}
