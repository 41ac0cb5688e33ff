package com.torderel.health.entity.user;

/**
 * An upload token for Qiniu and the domain (ending in "/") the uploaded key is served under.
 */
public class QiniuBean {

    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

}
