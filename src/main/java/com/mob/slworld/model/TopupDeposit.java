/*
 * Body for the deposit/topup request. deposit and method are plain strings passed on without
 * parsing, set once by the full constructor.
 */
package com.mob.slworld.model;

public class TopupDeposit {
  private String deposit;
  private String method;
  private String device_token;
  private String locale;

  public TopupDeposit() {
  }

  public TopupDeposit(String deposit, String method, String device_token, String locale) {
    this.deposit = deposit;
    this.method = method;
    this.device_token = device_token;
    this.locale = locale;
  }
}
