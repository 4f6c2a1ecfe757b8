/*
 * Holds one shop order as read from or written to JSON with Gson. Each private field is bound to a
 * JSON key by @SerializedName and has a plain getter and setter, with no checks or conversion in
 * between. Money values and the date stay as the strings that were sent, so callers must parse
 * them before doing any arithmetic or date logic. Because every field carries @Expose, a Gson
 * instance that excludes unexposed fields still reads and writes all of them.
 */
package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopOrder {

    /**
     * Boxed Integer, so it stays null when the JSON has no "id_order" key instead of defaulting to
     * 0.
     */
    @SerializedName("id_order")
    @Expose
    private Integer idOrder;
    @SerializedName("date_order")
    @Expose
    private String dateOrder;
    /**
     * Kept as text exactly as received, so no rounding or number format is applied here.
     */
    @SerializedName("total_payment")
    @Expose
    private String totalPayment;
    @SerializedName("shipping_address")
    @Expose
    private String shippingAddress;
    /**
     * Like totalPayment, this is a plain string, and nothing in this class ties it to the other
     * amounts.
     */
    @SerializedName("grand_total")
    @Expose
    private String grandTotal;
    /**
     * Nullable Integer, so unboxing it to int when the key was missing throws a
     * NullPointerException.
     */
    @SerializedName("order_status")
    @Expose
    private Integer orderStatus;
    /**
     * Read and written under the same key name as the field, with no mapping between them.
     */
    @SerializedName("resi")
    @Expose
    private String resi;
    @SerializedName("kota")
    @Expose
    private String kota;

    /**
     * 
     * @return
     *     The idOrder
     */
    public Integer getIdOrder() {
        return idOrder;
    }

    /**
     * 
     * @param idOrder
     *     The id_order
     */
    public void setIdOrder(Integer idOrder) {
        this.idOrder = idOrder;
    }

    /**
     * 
     * @return
     *     The dateOrder
     */
    public String getDateOrder() {
        return dateOrder;
    }

    /**
     * 
     * @param dateOrder
     *     The date_order
     */
    public void setDateOrder(String dateOrder) {
        this.dateOrder = dateOrder;
    }

    /**
     * 
     * @return
     *     The totalPayment
     */
    public String getTotalPayment() {
        return totalPayment;
    }

    /**
     * 
     * @param totalPayment
     *     The total_payment
     */
    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    /**
     * 
     * @return
     *     The shippingAddress
     */
    public String getShippingAddress() {
        return shippingAddress;
    }

    /**
     * 
     * @param shippingAddress
     *     The shipping_address
     */
    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * 
     * @return
     *     The grandTotal
     */
    public String getGrandTotal() {
        return grandTotal;
    }

    /**
     * 
     * @param grandTotal
     *     The grand_total
     */
    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * 
     * @return
     *     The orderStatus
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    /**
     * 
     * @param orderStatus
     *     The order_status
     */
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * 
     * @return
     *     The resi
     */
    public String getResi() {
        return resi;
    }

    /**
     * 
     * @param resi
     *     The resi
     */
    public void setResi(String resi) {
        this.resi = resi;
    }

    /**
     *
     * @return
     *     The kota
     */
    public String getKota() {
        return kota;
    }

    /**
     *
     * @param kota
     *     The kota
     */
    public void setKota(String kota) {
        this.kota = kota;
    }
}
