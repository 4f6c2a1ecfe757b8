package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * nominal is a String and active is an Integer. Both are null when their keys are missing, so
 * check active for null before unboxing or comparing it as an int.
 */
public class DepositNominal {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("nominal")
    private String nominal;
    @Expose
    @SerializedName("active")
    private Integer active;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The nominal
     */
    public String getNominal() {
        return nominal;
    }

    /**
     * 
     * @param nominal
     *     The nominal
     */
    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    /**
     * 
     * @return
     *     The active
     */
    public Integer getActive() {
        return active;
    }

    /**
     * 
     * @param active
     *     The active
     */
    public void setActive(Integer active) {
        this.active = active;
    }

}
