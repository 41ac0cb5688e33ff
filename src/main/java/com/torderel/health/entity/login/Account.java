package com.torderel.health.entity.login;

/**
 * The session the server hands out at login. userId stays a String, so a numeric id from the
 * server reads as its digits.
 */
public class Account {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

}
