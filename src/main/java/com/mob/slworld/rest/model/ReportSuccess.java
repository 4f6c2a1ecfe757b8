/*
 * Holds the report rows Gson reads from the "data" key; the list starts empty, so a reply without
 * that key still gives a non-null list.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Success part of ReportResponse.
 */
public class ReportSuccess {

    @Expose
    @SerializedName("data")
    private List<ReportData> data = new ArrayList<ReportData>();

    /**
     * 
     * @return
     *     The data
     */
    public List<ReportData> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<ReportData> data) {
        // Keeps the list reference it is given; passing null replaces the empty default.
        this.data = data;
    }

}
