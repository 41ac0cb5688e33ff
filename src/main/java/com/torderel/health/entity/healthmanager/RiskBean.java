package com.torderel.health.entity.healthmanager;

import java.util.List;

/**
 * The health risk report; only the number of risks is read.
 */
public class RiskBean {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

}
