package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class is used for rows of several report kinds: tr_ keys, deposit_ keys, and order or
 * product keys. A row fills only the keys it sends, and every other field stays null. Code reading
 * one kind of row should rely only on that kind's fields and expect null everywhere else. Keys
 * Gson does not know are skipped.
 */
public class ReportData {

    @Expose
    @SerializedName("tr_id")
    private String trId;
    /**
     * Date and time values are kept as the raw strings sent. Nothing here parses them, so their
     * format is whatever the reply uses.
     */
    @Expose
    @SerializedName("tr_datetime")
    private String trDatetime;
    @Expose
    @SerializedName("pulsa_code")
    private String pulsaCode;
    @Expose
    @SerializedName("user_hp")
    private String userHp;
    @Expose
    @SerializedName("tr_hp")
    private String trHp;
    /**
     * trStatus is a Float, while depositStatus and orderStatus are Integers. A JSON 1 arrives as
     * 1.0f, and Float.valueOf(1f).equals(Integer.valueOf(1)) is false, so compare through
     * floatValue() or intValue(). Unboxing a missing status throws NullPointerException.
     */
    @Expose
    @SerializedName("tr_status")
    private Float trStatus;
    @Expose
    @SerializedName("pulsa_nominal")
    private String pulsaNominal;
    /**
     * pulsa_price is a Float here but a String in PricelistData and Data under the same key. Float
     * keeps about seven significant digits, so 16,777,217 reads as 16,777,216.0.
     */
    @Expose
    @SerializedName("pulsa_price")
    private Float pulsaPrice;
    @Expose
    @SerializedName("tr_report")
    private String trReport;
    /**
     * depositId and idOrder are Integers while trId is a String, so identifiers from different
     * report kinds cannot be compared or stored the same way.
     */
    @Expose
    @SerializedName("deposit_id")
    private Integer depositId;
    @Expose
    @SerializedName("deposit_datetime")
    private String depositDatetime;
    /**
     * depositAmount is a Float: 0.1 is stored as 0.100000001490116..., and whole numbers above
     * 16,777,216 may round. Format it for display rather than relying on an exact value.
     */
    @Expose
    @SerializedName("deposit_amount")
    private Float depositAmount;
    /**
     * deposit_note (String) and deposit_notes (Object) are different keys held in different
     * fields.
     */
    @Expose
    @SerializedName("deposit_note")
    private String depositNote;
    @Expose
    @SerializedName("deposit_status")
    private Integer depositStatus;
    @Expose
    @SerializedName("deposit_method")
    private String depositMethod;
    @Expose
    @SerializedName("deposit_otodate")
    private String depositOtodate;
    @Expose
    @SerializedName("deposit_otouser")
    private String depositOtouser;
    @Expose
    @SerializedName("deposit_name")
    private String depositName;
    @Expose
    @SerializedName("deposit_norek")
    private String depositNorek;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: a string gives String, a
     * number gives Double (5 becomes 5.0), true gives Boolean, an object gives a Map and an array
     * gives a List. Casting it straight to String throws ClassCastException for anything but a
     * JSON string.
     */
    @Expose
    @SerializedName("deposit_notes")
    private Object depositNotes;
    @Expose
    @SerializedName("deposit_lastsaldo")
    private String depositLastsaldo;
    @Expose
    @SerializedName("id_order")
    private Integer idOrder;
    @Expose
    @SerializedName("date_order")
    private String dateOrder;
    /**
     * totalPayment, grandTotal, priceOrder and price are Strings and must be parsed before any
     * sum. parseInt of null, "", or a decimal such as "1500.0" throws NumberFormatException.
     */
    @Expose
    @SerializedName("total_payment")
    private String totalPayment;
    @Expose
    @SerializedName("shipping_address")
    private String shippingAddress;
    @Expose
    @SerializedName("grand_total")
    private String grandTotal;
    @Expose
    @SerializedName("order_status")
    private Integer orderStatus;
    @Expose
    @SerializedName("resi")
    private String resi;
    @Expose
    @SerializedName("id_product")
    private Integer idProduct;
    /**
     * qty is an Integer that is null when absent, so multiplying it by a price without a null
     * check throws NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("qty")
    private Integer qty;
    @Expose
    @SerializedName("price_order")
    private String priceOrder;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("kota")
    private String kota;
    /**
     * harga is an Integer while price is a String, so the two price-like fields need different
     * handling.
     */
    @Expose
    @SerializedName("harga")
    private Integer harga;
    @Expose
    @SerializedName("weight")
    private String weight;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("size")
    private String size;
    /**
     * "notes" is its own key, separate from deposit_notes and deposit_note.
     */
    @Expose
    @SerializedName("notes")
    private String notes;

    /**
     * 
     * @return
     *     The trId
     */
    public String getTrId() {
        return trId;
    }

    /**
     * 
     * @param trId
     *     The tr_id
     */
    public void setTrId(String trId) {
        this.trId = trId;
    }

    /**
     * 
     * @return
     *     The trDatetime
     */
    public String getTrDatetime() {
        return trDatetime;
    }

    /**
     * 
     * @param trDatetime
     *     The tr_datetime
     */
    public void setTrDatetime(String trDatetime) {
        this.trDatetime = trDatetime;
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
     *     The trHp
     */
    public String getTrHp() {
        return trHp;
    }

    /**
     * 
     * @param trHp
     *     The tr_hp
     */
    public void setTrHp(String trHp) {
        this.trHp = trHp;
    }

    /**
     * 
     * @return
     *     The trStatus
     */
    public Float getTrStatus() {
        return trStatus;
    }

    /**
     * 
     * @param trStatus
     *     The tr_status
     */
    public void setTrStatus(Float trStatus) {
        this.trStatus = trStatus;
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
    public Float getPulsaPrice() {
        return pulsaPrice;
    }

    /**
     * 
     * @param pulsaPrice
     *     The pulsa_price
     */
    public void setPulsaPrice(Float pulsaPrice) {
        this.pulsaPrice = pulsaPrice;
    }

    /**
     * 
     * @return
     *     The trReport
     */
    public String getTrReport() {
        return trReport;
    }

    /**
     * 
     * @param trReport
     *     The tr_report
     */
    public void setTrReport(String trReport) {
        this.trReport = trReport;
    }

    /**
     * 
     * @return
     *     The depositId
     */
    public Integer getDepositId() {
        return depositId;
    }

    /**
     * 
     * @param depositId
     *     The deposit_id
     */
    public void setDepositId(Integer depositId) {
        this.depositId = depositId;
    }

    /**
     * 
     * @return
     *     The depositDatetime
     */
    public String getDepositDatetime() {
        return depositDatetime;
    }

    /**
     * 
     * @param depositDatetime
     *     The deposit_datetime
     */
    public void setDepositDatetime(String depositDatetime) {
        this.depositDatetime = depositDatetime;
    }

    /**
     * 
     * @return
     *     The depositAmount
     */
    public Float getDepositAmount() {
        return depositAmount;
    }

    /**
     * 
     * @param depositAmount
     *     The deposit_amount
     */
    public void setDepositAmount(Float depositAmount) {
        this.depositAmount = depositAmount;
    }

    /**
     * 
     * @return
     *     The depositNote
     */
    public String getDepositNote() {
        return depositNote;
    }

    /**
     * 
     * @param depositNote
     *     The deposit_note
     */
    public void setDepositNote(String depositNote) {
        this.depositNote = depositNote;
    }

    /**
     * 
     * @return
     *     The depositStatus
     */
    public Integer getDepositStatus() {
        return depositStatus;
    }

    /**
     * 
     * @param depositStatus
     *     The deposit_status
     */
    public void setDepositStatus(Integer depositStatus) {
        this.depositStatus = depositStatus;
    }

    /**
     * 
     * @return
     *     The depositMethod
     */
    public String getDepositMethod() {
        return depositMethod;
    }

    /**
     * 
     * @param depositMethod
     *     The deposit_method
     */
    public void setDepositMethod(String depositMethod) {
        this.depositMethod = depositMethod;
    }

    /**
     * 
     * @return
     *     The depositOtodate
     */
    public String getDepositOtodate() {
        return depositOtodate;
    }

    /**
     * 
     * @param depositOtodate
     *     The deposit_otodate
     */
    public void setDepositOtodate(String depositOtodate) {
        this.depositOtodate = depositOtodate;
    }

    /**
     * 
     * @return
     *     The depositOtouser
     */
    public String getDepositOtouser() {
        return depositOtouser;
    }

    /**
     * 
     * @param depositOtouser
     *     The deposit_otouser
     */
    public void setDepositOtouser(String depositOtouser) {
        this.depositOtouser = depositOtouser;
    }

    /**
     * 
     * @return
     *     The depositName
     */
    public String getDepositName() {
        return depositName;
    }

    /**
     * 
     * @param depositName
     *     The deposit_name
     */
    public void setDepositName(String depositName) {
        this.depositName = depositName;
    }

    /**
     * 
     * @return
     *     The depositNorek
     */
    public String getDepositNorek() {
        return depositNorek;
    }

    /**
     * 
     * @param depositNorek
     *     The deposit_norek
     */
    public void setDepositNorek(String depositNorek) {
        this.depositNorek = depositNorek;
    }

    /**
     * 
     * @return
     *     The depositNotes
     */
    public Object getDepositNotes() {
        return depositNotes;
    }

    /**
     * 
     * @param depositNotes
     *     The deposit_notes
     */
    public void setDepositNotes(Object depositNotes) {
        this.depositNotes = depositNotes;
    }

    /**
     * 
     * @return
     *     The depositLastsaldo
     */
    public String getDepositLastsaldo() {
        return depositLastsaldo;
    }

    /**
     * 
     * @param depositLastsaldo
     *     The deposit_lastsaldo
     */
    public void setDepositLastsaldo(String depositLastsaldo) {
        this.depositLastsaldo = depositLastsaldo;
    }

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
     *     The idProduct
     */
    public Integer getIdProduct() {
        return idProduct;
    }

    /**
     * 
     * @param idProduct
     *     The id_product
     */
    public void setIdProduct(Integer idProduct) {
        this.idProduct = idProduct;
    }

    /**
     * 
     * @return
     *     The qty
     */
    public Integer getQty() {
        return qty;
    }

    /**
     * 
     * @param qty
     *     The qty
     */
    public void setQty(Integer qty) {
        this.qty = qty;
    }

    /**
     * 
     * @return
     *     The priceOrder
     */
    public String getPriceOrder() {
        return priceOrder;
    }

    /**
     * 
     * @param priceOrder
     *     The price_order
     */
    public void setPriceOrder(String priceOrder) {
        this.priceOrder = priceOrder;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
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

    /**
     * 
     * @return
     *     The harga
     */
    public Integer getHarga() {
        return harga;
    }

    /**
     * 
     * @param harga
     *     The harga
     */
    public void setHarga(Integer harga) {
        this.harga = harga;
    }

    /**
     * 
     * @return
     *     The weight
     */
    public String getWeight() {
        return weight;
    }

    /**
     * 
     * @param weight
     *     The weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * 
     * @return
     *     The price
     */
    public String getPrice() {
        return price;
    }

    /**
     * 
     * @param price
     *     The price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 
     * @return
     *     The size
     */
    public String getSize() {
        return size;
    }

    /**
     * 
     * @param size
     *     The size
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 
     * @return
     *     The notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * 
     * @param notes
     *     The notes
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

}
