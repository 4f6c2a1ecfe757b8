/*
 * Unwraps the JSON "data" object into one ShopItem; getData returns null when that key is absent,
 * so callers check it before use.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopDetail {

    @Expose
    @SerializedName("data")
    private ShopItem data;

    /**
     * 
     * @return
     *     The data
     */
    public ShopItem getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(ShopItem data) {
        this.data = data;
    }

}
