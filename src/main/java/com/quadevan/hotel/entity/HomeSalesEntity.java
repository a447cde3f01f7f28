package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 首页促销商品（分页）
 */
public class HomeSalesEntity {
    private List<Saleslist> data;
    private int totalPages;

    public List<Saleslist> getData() {
        return data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /** 特价商品，与商品列表中的商品相同 */
    public static class Saleslist extends GoodsEntity.DataBean {
    }
}
