package com.mob.slworld.model;

/**
 * A shipping destination from the city.json asset; noongkir is the id sent for shipping.
 */
public class City {
    private int noongkir;
    private String kecamatan;
    private String kota;

    public City(int noongkir, String kecamatan, String kota) {
        this.noongkir = noongkir;
        this.kecamatan = kecamatan;
        this.kota = kota;
    }

    public int getNoongkir() {
        return noongkir;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKota() {
        return kota;
    }
}
