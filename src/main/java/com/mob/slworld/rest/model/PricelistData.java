package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one price entry. It mixes Integer, String and Float fields, so values that look
 * alike in JSON need different handling here.
 */
public class PricelistData {

    @Expose
    @SerializedName("operator_id")
    private Integer operatorId;
    @Expose
    @SerializedName("operator_name")
    private String operatorName;
    /**
     * id is a String while operatorId is an Integer, so they compare only after conversion:
     * Integer.valueOf(5).equals("5") is false.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("pulsa_nominal")
    private String pulsaNominal;
    /**
     * pulsa_price maps to a String here but to a Float in ReportData, so the same JSON key yields
     * different Java types in the two classes.
     */
    @Expose
    @SerializedName("pulsa_price")
    private String pulsaPrice;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("user_hp")
    private String userHp;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("pulsa_code")
    private String pulsaCode;
    /**
     * rebatAmount is a Float and holds about seven significant digits. Whole numbers above
     * 16,777,216 are not all exact; 16,777,217 reads back as 16,777,216. It is null when the key
     * is missing.
     */
    @Expose
    @SerializedName("rebat_amount")
    private Float rebatAmount;

    /**
     * 
     * @return
     *     The operatorId
     */
    public Integer getOperatorId() {
        return operatorId;
    }

    /**
     * 
     * @param operatorId
     *     The operator_id
     */
    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * 
     * @return
     *     The operatorName
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * 
     * @param operatorName
     *     The operator_name
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The pulsaNominal
     */
    public String getPulsaNominal() {
        return pulsaNominal;
    }

    /**
     * 
     * @param pulsaNominal
     *     The pulsa_nominal
     */
    public void setPulsaNominal(String pulsaNominal) {
        this.pulsaNominal = pulsaNominal;
    }

    /**
     * 
     * @return
     *     The pulsaPrice
     */
    public String getPulsaPrice() {
        return pulsaPrice;
    }

    /**
     * 
     * @param pulsaPrice
     *     The pulsa_price
     */
    public void setPulsaPrice(String pulsaPrice) {
        this.pulsaPrice = pulsaPrice;
    }

    /**
     * 
     * @return
     *     The text
     */
    public String getText() {
        return text;
    }

    /**
     * 
     * @param text
     *     The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 
     * @return
     *     The userHp
     */
    public String getUserHp() {
        return userHp;
    }

    /**
     * 
     * @param userHp
     *     The user_hp
     */
    public void setUserHp(String userHp) {
        this.userHp = userHp;
    }

    /**
     * 
     * @return
     *     The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 
     * @param userName
     *     The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 
     * @return
     *     The pulsaCode
     */
    public String getPulsaCode() {
        return pulsaCode;
    }

    /**
     * 
     * @param pulsaCode
     *     The pulsa_code
     */
    public void setPulsaCode(String pulsaCode) {
        this.pulsaCode = pulsaCode;
    }

    /**
     * 
     * @return
     *     The rebatAmount
     */
    public Float getRebatAmount() {
        return rebatAmount;
    }

    /**
     * 
     * @param rebatAmount
     *     The rebat_amount
     */
    public void setRebatAmount(Float rebatAmount) {
        this.rebatAmount = rebatAmount;
    }

}
