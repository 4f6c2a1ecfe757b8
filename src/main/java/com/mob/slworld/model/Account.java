/*
 * Holds the four profile values posted as the body of the account profile update; the full
 * constructor sets them all.
 */
package com.mob.slworld.model;

public class Account {
	private String email;
	private String name;
	private String device_token;
	private String locale;

	public Account() {
	}

	public Account(String email, String name, String device_token, String locale) {
		this.email = email;
		this.name = name;
		this.device_token = device_token;
		this.locale = locale;
	}
}
