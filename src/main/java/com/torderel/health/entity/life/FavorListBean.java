/*
 * Each FavorInfo in list comes from a response parser; nothing here assigns it.
 */
package com.torderel.health.entity.life;

import java.util.List;

/**
 * One page of favourites.
 */
public class FavorListBean {

    private List<FavorInfo> list;

    public List<FavorInfo> getList() {
        return list;
    }

}
