package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of shop items; total counts all matching items.
 */
public class ShopPagination {

    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("data")
    private List<ShopItemDetail> data = new ArrayList<ShopItemDetail>();

    /**
     * 
     * @return
     *     The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * 
     * @param total
     *     The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * 
     * @return
     *     The data
     */
    public List<ShopItemDetail> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<ShopItemDetail> data) {
        this.data = data;
    }

}
