/*
 * Body for the register/master request, field for field the same as RegAgen and Register. The
 * constructor takes hp, password, email, name, device_token and locale in that order.
 */
package com.mob.slworld.model;

public class RegMaster {
  private String hp;
  private String password;
  private String email;
  private String name;
  private String device_token;
  private String locale;

  public RegMaster() {
  }

  public RegMaster(String hp, String password, String email, String name, String device_token, String locale) {
    this.hp = hp;
    this.password = password;
    this.email = email;
    this.name = name;
    this.device_token = device_token;
    this.locale = locale;
  }
}
