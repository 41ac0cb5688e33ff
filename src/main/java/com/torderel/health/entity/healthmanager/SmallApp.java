package com.torderel.health.entity.healthmanager;

/**
 * A WeChat mini program shown on the About page: name, icon drawable, mini program id.
 */
public class SmallApp {

    private String name;
    private int res;
    private String id;

    public SmallApp(String name, int res, String id) {
        this.name = name;
        this.res = res;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    public String getId() {
        return id;
    }

}
