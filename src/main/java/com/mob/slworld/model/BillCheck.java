/*
 * Carries the values posted to the bill check endpoint; all are strings, so any month or number
 * formatting is the caller's job, and no field is checked here.
 */
package com.mob.slworld.model;

public class BillCheck {
  private String op_code;
  private String month;
  private String cust_no;
  private String device_token;
  private String locale;

  public BillCheck() {
  }

  public BillCheck(String op_code, String month, String cust_no, String device_token, String locale) {
    this.op_code = op_code;
    this.month = month;
    this.cust_no = cust_no;
    this.device_token = device_token;
    this.locale = locale;
  }
}
