/*
 * Product summary whose five fields are all set by the constructor. It has getters only, so the
 * values cannot be changed through the class's methods once it is built.
 */
package com.daltaria.orangeshare.entity.other;

public class CameraProductEntity {
    private String productCover;//封面图
    private String productDetail;//商品描述
    private String productId;//商品id
    private String productName;//商品名
    /**
     * A long, so it holds whole numbers only.
     */
    private long productPrice;//商品价格


    /**
     * The argument order is id, name, cover, detail, price, which differs from the order the
     * fields are declared in.
     */
    public CameraProductEntity(String productId, String productName, String productCover, String productDetail, long productPrice) {
        this.productId = productId;
        this.productName = productName;
        this.productCover = productCover;
        this.productDetail = productDetail;
        this.productPrice = productPrice;
    }

    public String getProductCover() {
        return productCover;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public long getProductPrice() {
        return productPrice;
    }

}
