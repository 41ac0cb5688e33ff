package com.torderel.health.entity.base;

/**
 * A list request: its key (category, search word or "") and page index from 1.
 */
public class PageReq {

    private String key;
    private int index;

    public PageReq(String key, int index) {
        this.key = key;
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
