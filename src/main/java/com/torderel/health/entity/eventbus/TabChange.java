/*
 * Holds a tab number and next-page string set once by the sole constructor, which overwrites the
 * field defaults.
 */
package com.torderel.health.entity.eventbus;

public class TabChange {

    private int tab = 1;
    private String nextPage = "";

    public TabChange(int tab, String nextPage) {
        this.tab = tab;
        this.nextPage = nextPage;
    }

    public int getTab() {
        return tab;
    }

    public String getNextPage() {
        return nextPage;
    }
}
