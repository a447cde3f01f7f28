/*
 * Carries an existing goods record for editing: its category path, name, price, stock, original
 * price, detail, images, norms and two lists of SKU entities. Every value can only be read through
 * getters.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 编辑商品时的商品信息；typeIds、typeNames为三级分类路径（逗号分隔），imgList、norms逗号分隔
 */
public class GoodsInfoEntity {
    private String typeIds;
    private String typeNames;
    private String commodityName;
    /**
     * sku and normsSku are structured lists of SkugroupEntity and SkuTypeEntity, unlike norms and
     * imgList, which are single strings.
     */
    private List<SkugroupEntity> sku;
    private String price;
    private String stock;
    private String orginPrice;
    private String detail;
    /**
     * Split this string on commas to get the separate image entries. Check for null before
     * splitting.
     */
    private String imgList;
    private String norms;
    private List<SkuTypeEntity> normsSku;

    public String getTypeIds() {
        return typeIds;
    }

    public String getTypeNames() {
        return typeNames;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public List<SkugroupEntity> getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public String getDetail() {
        return detail;
    }

    public String getImgList() {
        return imgList;
    }

    public String getNorms() {
        return norms;
    }

    public List<SkuTypeEntity> getNormsSku() {
        return normsSku;
    }
}
