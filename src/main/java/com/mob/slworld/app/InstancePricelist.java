/*
 * Single shared holder for five PricelistData lists, one per price-list group, each with its own
 * setter and getter. getInstance creates the object on first use and returns the same one
 * afterwards. Setters keep the given list reference without copying, so readers see the last list
 * set for that group, or null if none was set yet.
 */
package com.mob.slworld.app;

import com.mob.slworld.rest.model.PricelistData;

import java.util.List;

public class InstancePricelist {
    private List<PricelistData> opPulsa;
    private List<PricelistData> opCountry;
    private List<PricelistData> nomListrik;
    private List<PricelistData> opGames;
    private List<PricelistData> opPasca;

    /**
     * Private, so every caller gets the single object through getInstance.
     */
    private InstancePricelist() {

    }

    public void setOpPulsa(List<PricelistData> op) {
        opPulsa = op;
    }
    public List<PricelistData> getOpPulsa() {
        return opPulsa;
    }

    public void setOpCountry(List<PricelistData> op) {
        opCountry = op;
    }
    public List<PricelistData> getOpCountry() {
        return opCountry;
    }

    public void setNomListrik(List<PricelistData> nom) {
        nomListrik = nom;
    }
    public List<PricelistData> getNomListrik() {
        return nomListrik;
    }

    public void setOpGames(List<PricelistData> op) {
        opGames = op;
    }
    public List<PricelistData> getOpGames() {
        return opGames;
    }

    public void setOpPasca(List<PricelistData> op) {
        opPasca = op;
    }
    public List<PricelistData> getOpPasca() {
        return opPasca;
    }


    private static InstancePricelist ourInstance;

    /**
     * Synchronized so concurrent first calls cannot create two objects.
     */
    public static synchronized InstancePricelist getInstance() {
        if (ourInstance == null) {
            ourInstance = new InstancePricelist();
        }
        return ourInstance;
    }
}
