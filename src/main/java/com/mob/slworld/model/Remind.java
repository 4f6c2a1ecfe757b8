/*
 * Body for the password/remind request, holding just the email and locale.
 */
package com.mob.slworld.model;

public class Remind {
	private String email;
	private String locale;

  public Remind() {}

	public Remind(String email, String locale) {
		this.email = email;
		this.locale = locale;
	}
}
