package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopSetting {

    /**
     * Bound to the hyphenated key "free-shipping"; renaming the field needs no JSON change, but
     * changing this annotation does.
     */
    @SerializedName("free-shipping")
    @Expose
    private String freeShipping;
    @SerializedName("disc-target")
    @Expose
    private String discTarget;
    @SerializedName("disc-wg")
    @Expose
    private String discWg;

    /**
     * 
     * @return
     *     The freeShipping
     */
    public String getFreeShipping() {
        return freeShipping;
    }

    /**
     * 
     * @param freeShipping
     *     The free-shipping
     */
    public void setFreeShipping(String freeShipping) {
        this.freeShipping = freeShipping;
    }

    /**
     * 
     * @return
     *     The discTarget
     */
    public String getDiscTarget() {
        return discTarget;
    }

    /**
     * 
     * @param discTarget
     *     The disc-target
     */
    public void setDiscTarget(String discTarget) {
        this.discTarget = discTarget;
    }

    /**
     * 
     * @return
     *     The discWg
     */
    public String getDiscWg() {
        return discWg;
    }

    /**
     * 
     * @param discWg
     *     The disc-wg
     */
    public void setDiscWg(String discWg) {
        this.discWg = discWg;
    }
}
