/*
 * Single shared holder for the deposit nominal and deposit bank lists. getInstance builds it on
 * the first call and returns that same object afterwards, with synchronized stopping two threads
 * from each creating one. Setters store the given list references as they are, so getters return
 * the last list set, or null before any set.
 */
package com.mob.slworld.app;

import com.mob.slworld.rest.model.DepositBank;
import com.mob.slworld.rest.model.DepositNominal;

import java.util.List;

public class InstanceDeposit {
    private List<DepositNominal> depositNominals;
    private List<DepositBank> depositBanks;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private InstanceDeposit() {

    }


    public List<DepositNominal> getDepositNominals() {
        return depositNominals;
    }

    public void setDepositNominals(List<DepositNominal> depositNominals) {
        this.depositNominals = depositNominals;
    }

    public List<DepositBank> getDepositBanks() {
        return depositBanks;
    }

    public void setDepositBanks(List<DepositBank> depositBanks) {
        this.depositBanks = depositBanks;
    }


    private static InstanceDeposit ourInstance;

    public static synchronized InstanceDeposit getInstance() {
        if (ourInstance == null) {
            ourInstance = new InstanceDeposit();
        }
        return ourInstance;
    }
}
