/*
 * Wraps a price-list reply: Gson fills success from the "success" key and error from the "error"
 * key, and either stays null when its key is missing.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PricelistResponse {

    @Expose
    @SerializedName("success")
    private PricelistSuccess success;
    @Expose
    @SerializedName("error")
    private Failure error;

    /**
     * 
     * @return
     *     The success
     */
    public PricelistSuccess getSuccess() {
        // May return null, so check it before reading the price list it carries.
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(PricelistSuccess success) {
        this.success = success;
    }

    /**
     * 
     * @return
     *     The error
     */
    public Failure getError() {
        return error;
    }

    /**
     * 
     * @param error
     *     The error
     */
    public void setError(Failure error) {
        this.error = error;
    }

}
