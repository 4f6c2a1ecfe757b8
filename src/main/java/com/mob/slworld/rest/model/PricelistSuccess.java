/*
 * Gson target for the price-list entries under the "data" key. The initializer gives an empty list
 * when the key is absent, but setData can still replace it with null.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Success part of PricelistResponse.
 */
public class PricelistSuccess {

    @Expose
    @SerializedName("data")
    private List<PricelistData> data = new ArrayList<PricelistData>();

    /**
     * 
     * @return
     *     The data
     */
    public List<PricelistData> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<PricelistData> data) {
        this.data = data;
    }

}
