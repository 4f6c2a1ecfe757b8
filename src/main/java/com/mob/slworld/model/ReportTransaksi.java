/*
 * Shared body for the deposit, transaction and receipt report requests. The two dates are plain
 * strings passed through unchanged; type is an int that defaults to 0 when unset.
 */
package com.mob.slworld.model;

public class ReportTransaksi {
  private String date_from_submit;
  private String date_to_submit;
  private int type;
  private String no_tujuan;
  private String locale;

  public ReportTransaksi() {
  }

  public ReportTransaksi(String date_from_submit, String date_to_submit, int type, String no_tujuan, String locale) {
    this.date_from_submit = date_from_submit;
    this.date_to_submit = date_to_submit;
    this.type = type;
    this.no_tujuan = no_tujuan;
    this.locale = locale;
  }
}
