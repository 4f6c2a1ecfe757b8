package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A size a product comes in.
 */
public class ShopItemSize {

    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("id_size")
    private Integer idSize;

    /**
     * 
     * @return
     *     The size
     */
    public String getSize() {
        return size;
    }

    /**
     * 
     * @param size
     *     The size
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 
     * @return
     *     The idSize
     */
    public Integer getIdSize() {
        return idSize;
    }

    /**
     * 
     * @param idSize
     *     The id_size
     */
    public void setIdSize(Integer idSize) {
        this.idSize = idSize;
    }

}
