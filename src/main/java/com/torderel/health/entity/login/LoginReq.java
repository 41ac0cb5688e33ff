/*
 * Login request body filled in through setters; account carries the phone number.
 */
package com.torderel.health.entity.login;

/**
 * Body of v1/passport/login: {"account":phone,"verifyCode":1234}.
 */
public class LoginReq {

    private String account;
    /**
     * Because this is an int, a code typed with a leading zero, such as 0123, is sent as 123.
     */
    private int verifyCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }

}
