package com.torderel.health.entity.life;

/**
 * Today's advice: type 1 is 宜, any other 忌.
 */
public class Advise {

    private int type;
    private String advise;

    public int getType() {
        return type;
    }

    public String getAdvise() {
        return advise;
    }

}
