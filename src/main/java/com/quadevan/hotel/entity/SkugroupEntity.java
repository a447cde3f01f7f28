/*
 * One specification combination. ProductSkuDialog.toSku reads id, splits sku on commas and dashes,
 * and parses stock with Integer.parseInt and price with Double.parseDouble, so non-numeric stock
 * or price throws NumberFormatException there.
 */
package com.quadevan.hotel.entity;

import java.io.Serializable;

/**
 * 一个规格组合；sku为组合名称
 */
public class SkugroupEntity implements Serializable {
    private String id;
    private String sku;
    private String img;
    private String price;
    private String stock;

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
