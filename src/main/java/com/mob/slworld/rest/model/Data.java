package com.mob.slworld.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    @Expose
    @SerializedName("name")
    private String name;
    /**
     * category is an Integer, so it is null when the key is missing, and unboxing it into an int
     * then throws NullPointerException. A quoted numeric string such as "3" still reads into it,
     * but a non-numeric string fails the whole parse.
     */
    @Expose
    @SerializedName("category")
    private Integer category;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * deposit, amount and the other money fields are Strings. They keep the value as sent: a JSON
     * number 50000 becomes "50000", while 50000.0 becomes "50000.0", which Integer.parseInt
     * rejects. Parse before doing arithmetic; parseInt of null or "" throws NumberFormatException.
     */
    @Expose
    @SerializedName("deposit")
    private String deposit;
    @Expose
    @SerializedName("bank_name")
    private String bankName;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("no_rek")
    private String noRek;
    @Expose
    @SerializedName("berita")
    private String berita;
    /**
     * The key is all lower case, "cekpasca", though the field is camel case; only the annotation
     * links them.
     */
    @Expose
    @SerializedName("cekpasca")
    private String cekPasca;
    @Expose
    @SerializedName("tr_id")
    private String trId;
    @Expose
    @SerializedName("tr_hp")
    private String trHp;
    @Expose
    @SerializedName("pulsa_nominal")
    private String pulsaNominal;
    @Expose
    @SerializedName("pulsa_price")
    private String pulsaPrice;
    @Expose
    @SerializedName("tr_period")
    private String trPeriod;
    @Expose
    @SerializedName("tr_name")
    private String trName;
    /**
     * admin_fee and biaya_admin are separate keys held in separate fields. A reply may fill either
     * one, and nothing here copies one into the other.
     */
    @Expose
    @SerializedName("admin_fee")
    private String adminFee;
    @Expose
    @SerializedName("kode_cabang")
    private String kodeCabang;
    @Expose
    @SerializedName("nama_cabang")
    private String namaCabang;
    @Expose
    @SerializedName("no_va")
    private String noVa;
    @Expose
    @SerializedName("nama_peserta")
    private String namaPeserta;
    @Expose
    @SerializedName("jumlah_peserta")
    private String jumlahPeserta;
    @Expose
    @SerializedName("jumlah_bulan")
    private String jumlahBulan;
    @Expose
    @SerializedName("sisa")
    private String sisa;
    @Expose
    @SerializedName("jumlah_tagihan")
    private String jumlahTagihan;
    @Expose
    @SerializedName("biaya_admin")
    private String biayaAdmin;
    @Expose
    @SerializedName("total_bayar")
    private String totalBayar;
    /**
     * total and shipped are Integers, while totalBayar is a String under a different key, so the
     * two kinds of total need different handling.
     */
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("shipped")
    private Integer shipped;
    /**
     * Gson creates this class through its no-arg constructor, so the initializer runs and the list
     * stays empty when "order" is missing. An explicit JSON null, or setOrder(null), leaves it
     * null.
     */
    @Expose
    @SerializedName("order")
    private List<ShopOrder> order = new ArrayList<ShopOrder>();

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
     *     The category
     */
    public Integer getCategory() {
        return category;
    }

    /**
     * 
     * @param category
     *     The category
     */
    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The deposit
     */
    public String getDeposit() {
        return deposit;
    }

    /**
     * 
     * @param deposit
     *     The deposit
     */
    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    /**
     * 
     * @return
     *     The bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * 
     * @param bankName
     *     The bank_name
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * 
     * @return
     *     The amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     * 
     * @param amount
     *     The amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 
     * @return
     *     The noRek
     */
    public String getNoRek() {
        return noRek;
    }

    /**
     * 
     * @param noRek
     *     The no_rek
     */
    public void setNoRek(String noRek) {
        this.noRek = noRek;
    }

    /**
     * 
     * @return
     *     The berita
     */
    public String getBerita() {
        return berita;
    }

    /**
     * 
     * @param berita
     *     The berita
     */
    public void setBerita(String berita) {
        this.berita = berita;
    }

    /**
     * 
     * @return
     *     The cekPasca
     */
    public String getCekPasca() {
        return cekPasca;
    }

    /**
     * 
     * @param cekPasca
     *     The cekpasca
     */
    public void setCekPasca(String cekPasca) {
        this.cekPasca = cekPasca;
    }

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
     *     The trPeriod
     */
    public String getTrPeriod() {
        return trPeriod;
    }

    /**
     * 
     * @param trPeriod
     *     The tr_period
     */
    public void setTrPeriod(String trPeriod) {
        this.trPeriod = trPeriod;
    }

    /**
     * 
     * @return
     *     The trName
     */
    public String getTrName() {
        return trName;
    }

    /**
     * 
     * @param trName
     *     The tr_name
     */
    public void setTrName(String trName) {
        this.trName = trName;
    }

    /**
     * 
     * @return
     *     The adminFee
     */
    public String getAdminFee() {
        return adminFee;
    }

    /**
     * 
     * @param adminFee
     *     The admin_fee
     */
    public void setAdminFee(String adminFee) {
        this.adminFee = adminFee;
    }

    /**
     * 
     * @return
     *     The kodeCabang
     */
    public String getKodeCabang() {
        return kodeCabang;
    }

    /**
     * 
     * @param kodeCabang
     *     The kode_cabang
     */
    public void setKodeCabang(String kodeCabang) {
        this.kodeCabang = kodeCabang;
    }

    /**
     * 
     * @return
     *     The namaCabang
     */
    public String getNamaCabang() {
        return namaCabang;
    }

    /**
     * 
     * @param namaCabang
     *     The nama_cabang
     */
    public void setNamaCabang(String namaCabang) {
        this.namaCabang = namaCabang;
    }

    /**
     * 
     * @return
     *     The noVa
     */
    public String getNoVa() {
        return noVa;
    }

    /**
     * 
     * @param noVa
     *     The no_va
     */
    public void setNoVa(String noVa) {
        this.noVa = noVa;
    }

    /**
     * 
     * @return
     *     The namaPeserta
     */
    public String getNamaPeserta() {
        return namaPeserta;
    }

    /**
     * 
     * @param namaPeserta
     *     The nama_peserta
     */
    public void setNamaPeserta(String namaPeserta) {
        this.namaPeserta = namaPeserta;
    }

    /**
     * 
     * @return
     *     The jumlahPeserta
     */
    public String getJumlahPeserta() {
        return jumlahPeserta;
    }

    /**
     * 
     * @param jumlahPeserta
     *     The jumlah_peserta
     */
    public void setJumlahPeserta(String jumlahPeserta) {
        this.jumlahPeserta = jumlahPeserta;
    }

    /**
     * 
     * @return
     *     The jumlahBulan
     */
    public String getJumlahBulan() {
        return jumlahBulan;
    }

    /**
     * 
     * @param jumlahBulan
     *     The jumlah_bulan
     */
    public void setJumlahBulan(String jumlahBulan) {
        this.jumlahBulan = jumlahBulan;
    }

    /**
     * 
     * @return
     *     The sisa
     */
    public String getSisa() {
        return sisa;
    }

    /**
     * 
     * @param sisa
     *     The sisa
     */
    public void setSisa(String sisa) {
        this.sisa = sisa;
    }

    /**
     * 
     * @return
     *     The jumlahTagihan
     */
    public String getJumlahTagihan() {
        return jumlahTagihan;
    }

    /**
     * 
     * @param jumlahTagihan
     *     The jumlah_tagihan
     */
    public void setJumlahTagihan(String jumlahTagihan) {
        this.jumlahTagihan = jumlahTagihan;
    }

    /**
     * 
     * @return
     *     The biayaAdmin
     */
    public String getBiayaAdmin() {
        return biayaAdmin;
    }

    /**
     * 
     * @param biayaAdmin
     *     The biaya_admin
     */
    public void setBiayaAdmin(String biayaAdmin) {
        this.biayaAdmin = biayaAdmin;
    }

    /**
     * 
     * @return
     *     The totalBayar
     */
    public String getTotalBayar() {
        return totalBayar;
    }

    /**
     * 
     * @param totalBayar
     *     The total_bayar
     */
    public void setTotalBayar(String totalBayar) {
        this.totalBayar = totalBayar;
    }

    /**
     * 
     * @return
     *     The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * 
     * @param total
     *     The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * 
     * @return
     *     The shipped
     */
    public Integer getShipped() {
        return shipped;
    }

    /**
     * 
     * @param shipped
     *     The shipped
     */
    public void setShipped(Integer shipped) {
        this.shipped = shipped;
    }

    /**
     * 
     * @return
     *     The order
     */
    public List<ShopOrder> getOrder() {
        // Returns the same list the object holds, so adding to or removing from it changes this
        // object.
        return order;
    }

    /**
     * 
     * @param order
     *     The order
     */
    public void setOrder(List<ShopOrder> order) {
        // Keeps the reference it is given; later changes the caller makes to that list show up
        // here.
        this.order = order;
    }

}
