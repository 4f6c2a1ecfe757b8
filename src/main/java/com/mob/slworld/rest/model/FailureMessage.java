package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Message object of a Failure.
 */
public class FailureMessage {

    @Expose
    @SerializedName("warning")
    private String warning;

    /**
     * 
     * @return
     *     The warning
     */
    public String getWarning() {
        return warning;
    }

    /**
     * 
     * @param warning
     *     The warning
     */
    public void setWarning(String warning) {
        this.warning = warning;
    }

}
