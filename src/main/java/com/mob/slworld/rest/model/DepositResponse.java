/*
 * Maps a JSON object with a "nominal" array and a "bank" array onto two lists through Gson's field
 * annotations; the getters and setters only read and replace those lists.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DepositResponse {

    /**
     * Starts as an empty list, so a response without the "nominal" key still gives a list that can
     * be looped over.
     */
    @Expose
    @SerializedName("nominal")
    private List<DepositNominal> nominal = new ArrayList<DepositNominal>();
    @Expose
    @SerializedName("bank")
    private List<DepositBank> bank = new ArrayList<DepositBank>();

    /**
     * 
     * @return
     *     The nominal
     */
    public List<DepositNominal> getNominal() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up here.
        return nominal;
    }

    /**
     * 
     * @param nominal
     *     The nominal
     */
    public void setNominal(List<DepositNominal> nominal) {
        this.nominal = nominal;
    }

    /**
     * 
     * @return
     *     The bank
     */
    public List<DepositBank> getBank() {
        return bank;
    }

    /**
     * 
     * @param bank
     *     The bank
     */
    public void setBank(List<DepositBank> bank) {
        this.bank = bank;
    }

}
