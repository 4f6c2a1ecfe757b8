/*
 * Body for the deposit/transfer request, holding hp_tujuan, amount and password as strings.
 */
package com.mob.slworld.model;

public class TransferDeposit {
  private String hp_tujuan;
  private String amount;
  private String password;
  private String device_token;
  private String locale;

  public TransferDeposit() {
  }

	/**
	 * Parameter order puts password before amount, unlike the field order, so swapping those two
	 * String arguments still compiles.
	 */
	public TransferDeposit(String hp_tujuan, String password, String amount, String device_token, String locale) {
    this.hp_tujuan = hp_tujuan;
    this.amount = amount;
    this.password = password;
    this.device_token = device_token;
    this.locale = locale;
  }
}
