/*
 * Carries the hp and password posted to the authenticate endpoint, along with device_token and
 * locale.
 */
package com.mob.slworld.model;

public class Login {
	private String hp;
	private String password;
	private String device_token;
	private String locale;
	
	public Login() {}

	public Login(String hp, String password, String device_token, String locale) {
		this.hp = hp;
		this.password = password;
		this.device_token = device_token;
		this.locale = locale;
	}
}
