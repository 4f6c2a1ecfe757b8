/*
 * Body shared by the topup and topupint requests. Unlike Games it also carries hp_user; the
 * constructor takes pulsa_code, hp_user, hp_tujuan, then password, device_token and locale.
 */
package com.mob.slworld.model;

public class Topup {
  private String pulsa_code;
  private String hp_user;
  private String hp_tujuan;
  private String password;
  private String device_token;
  private String locale;

  public Topup() {
  }

	public Topup(String pulsa_code, String hp_user, String hp_tujuan, String password, String device_token, String locale) {
    this.pulsa_code = pulsa_code;
    this.hp_user = hp_user;
    this.hp_tujuan = hp_tujuan;
    this.password = password;
    this.device_token = device_token;
    this.locale = locale;
  }
}
