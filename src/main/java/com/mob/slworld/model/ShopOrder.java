/*
 * Body for the shop checkout request. cart is a single String, so any item list must already be in
 * text form before it is set; city is an int and is 0 unless set.
 */
package com.mob.slworld.model;

public class ShopOrder {
  private String cart;
  private String pass;
  private String notes;
  private String address;
  private int city;
  private String device_token;
  private String locale;

  public ShopOrder() {
  }

  public ShopOrder(String cart, String pass, String notes, String address, int city, String device_token, String locale) {
    this.cart = cart;
    this.pass = pass;
    this.notes = notes;
    this.address = address;
    this.city = city;
    this.device_token = device_token;
    this.locale = locale;
  }
}
