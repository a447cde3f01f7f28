package com.quadevan.hotel.entity;

/**
 * 首页促销商品（分页）
 */
public class HomeSalesEntity extends PageEntity<HomeSalesEntity.Saleslist> {

    /** 特价商品，与商品列表中的商品相同 */
    public static class Saleslist extends GoodsEntity.DataBean {
    }
}
