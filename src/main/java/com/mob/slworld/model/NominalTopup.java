/*
 * Body for both the price/topup and price/topupInt requests; id is an int, so it is 0 unless set.
 */
package com.mob.slworld.model;

public class NominalTopup {
  private int id;
  private String user_hp;
  private String locale;

  public NominalTopup() {
  }

  public NominalTopup(int id, String user_hp, String locale) {
    this.id = id;
    this.user_hp = user_hp;
    this.locale = locale;
  }
}
