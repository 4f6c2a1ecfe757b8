/*
 * Holds one notification reply read by Gson from a JSON object, where the "success" and "error"
 * keys fill the two fields and an absent key leaves its field null.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotifResponse {

    @Expose
    @SerializedName("success")
    private NotifSuccess success;
    /**
     * Not cleared when success is set, so callers decide the outcome by which field is non-null.
     */
    @Expose
    @SerializedName("error")
    private Failure error;

    /**
     * 
     * @return
     *     The success
     */
    public NotifSuccess getSuccess() {
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(NotifSuccess success) {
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
