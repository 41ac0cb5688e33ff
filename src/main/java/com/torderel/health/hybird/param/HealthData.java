/*
 * Getters only and no checks, so leftSelect and rightSelect must already lie within their lists;
 * an index the JSON leaves unset stays 0, the first entry.
 */
package com.torderel.health.hybird.param;

import java.util.List;

/**
 * {"title","leftData":[...],"rightData":[...],"leftSelect","rightSelect"}: two picker wheels and
 * the indexes preselected on them.
 */
public class HealthData {
    private String title;
    private List<String> leftData;
    private List<String> rightData;
    private int leftSelect;
    private int rightSelect;

    public String getTitle() {
        return title;
    }

    public List<String> getLeftData() {
        return leftData;
    }

    public List<String> getRightData() {
        return rightData;
    }

    public int getLeftSelect() {
        return leftSelect;
    }

    public int getRightSelect() {
        return rightSelect;
    }
}
