package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shipping price per kg of a city.
 */
public class ShopShipping {

    @Expose
    @SerializedName("harga")
    private String harga;

    /**
     * 
     * @return
     *     The harga
     */
    public String getHarga() {
        return harga;
    }

    /**
     * 
     * @param harga
     *     The harga
     */
    public void setHarga(String harga) {
        this.harga = harga;
    }

}
