/*
 * Request body for the games endpoint. It has the same field layout as Topup except that it has no
 * hp_user, and nothing here validates the values.
 */
package com.mob.slworld.model;

public class Games {
  private String pulsa_code;
  private String hp_tujuan;
  private String password;
  private String device_token;
  private String locale;

  public Games() {
  }

  public Games(String pulsa_code, String hp_tujuan, String password, String device_token, String locale) {
    this.pulsa_code = pulsa_code;
    this.hp_tujuan = hp_tujuan;
    this.password = password;
    this.device_token = device_token;
    this.locale = locale;
  }
}
