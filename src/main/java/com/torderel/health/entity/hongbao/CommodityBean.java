package com.torderel.health.entity.hongbao;

import java.util.List;

/**
 * A mall category and its products.
 */
public class CommodityBean {

    private List<ProductInfo> productInfo;

    public List<ProductInfo> getProductInfo() {
        return productInfo;
    }

}
