package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error part of the API answers; type names the error (e.g. validation_fail).
 */
public class Failure {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("message")
    private FailureMessage message;

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 
     * @return
     *     The message
     */
    public FailureMessage getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(FailureMessage message) {
        this.message = message;
    }

}
