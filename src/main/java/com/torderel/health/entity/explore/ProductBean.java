/*
 * Only a response parser fills list; nothing here assigns it.
 */
package com.torderel.health.entity.explore;

import java.util.List;

/**
 * One page of products.
 */
public class ProductBean {

    private List<Product> list;

    public List<Product> getList() {
        return list;
    }

}
