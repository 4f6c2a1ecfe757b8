/*
 * Carries a report reply as two nullable parts, a ReportSuccess from the "success" key and a
 * Failure from the "error" key, both filled by Gson through the field annotations.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportResponse {

    @Expose
    @SerializedName("success")
    private ReportSuccess success;
    @Expose
    @SerializedName("error")
    private Failure error;

    /**
     * 
     * @return
     *     The success
     */
    public ReportSuccess getSuccess() {
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(ReportSuccess success) {
        this.success = success;
    }

    /**
     * 
     * @return
     *     The error
     */
    public Failure getError() {
        // Null when the reply had no "error" key; nothing here checks that it and success are not
        // both set.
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
