package com.torderel.health.entity.explore;

/**
 * A health package. salePrice and id stay Strings; they are only shown or put into URLs.
 */
public class Product {

    private String id;
    private String productName;
    private String productDesc;
    private String salePrice;
    private String productTag;
    private String productImage;
    private String skuCode;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getProductTag() {
        return productTag;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getSkuCode() {
        return skuCode;
    }

}
