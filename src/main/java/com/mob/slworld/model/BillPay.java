/*
 * Carries the values posted to the bill pay endpoint, including a password, set once through the
 * full constructor and never changed by this class.
 */
package com.mob.slworld.model;

public class BillPay {
  private String payment_id;
  private String password;
  private String device_token;
  private String locale;

  public BillPay() {
  }

  public BillPay(String payment_id, String password, String device_token, String locale) {
    this.payment_id = payment_id;
    this.password = password;
    this.device_token = device_token;
    this.locale = locale;
  }
}
