/*
 * Keeps the logged-in user's session in a single lazily created object that callers reach through
 * getInstance(), since the private constructor stops other classes from creating one. The fields
 * are plain values with no checks, so each keeps whatever was last set until it is overwritten.
 */
package com.mob.slworld.app;

/**
 * Process-wide session of the logged-in user. authCheck stays false until the server has accepted
 * the token; deviceToken is set by RegistrationIntentService.
 */
public class Auth {
    private boolean authCheck;
    private String token;
    private String hp;
    private String name;
    private String email;
    private int category;
    private String deviceToken;

    private Auth() {

    }

    public boolean getAuthCheck() {
        return authCheck;
    }

    public void setAuthCheck(boolean authCheck) {
        this.authCheck = authCheck;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


    /**
     * Null until the first getInstance() call, which creates the object.
     */
    private static Auth ourInstance;

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance and end up holding different sessions.
     */
    public static synchronized Auth getInstance() {
        if (ourInstance == null) {
            ourInstance = new Auth();
        }
        return ourInstance;
    }
}
