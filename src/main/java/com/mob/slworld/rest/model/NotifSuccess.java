/*
 * Gson target for the notification list under the "data" key. The list starts empty, so getData
 * returns an empty list rather than null when the key is missing from the JSON.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Success part of NotifResponse.
 */
public class NotifSuccess {

    @Expose
    @SerializedName("data")
    private List<NotifData> data = new ArrayList<NotifData>();

    /**
     * 
     * @return
     *     The data
     */
    public List<NotifData> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<NotifData> data) {
        this.data = data;
    }

}
