package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of most API answers: a success object or an error object.
 */
public class BasicResponse {

    @Expose
    @SerializedName("success")
    private BasicSuccess success;
    @Expose
    @SerializedName("error")
    private Failure error;

    /**
     * 
     * @return
     *     The success
     */
    public BasicSuccess getSuccess() {
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(BasicSuccess success) {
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
