/*
 * One page of goods. The paging fields come from PageEntity, whose items are of type DataBean, and
 * totalGoodsNum is added at page level.
 */
package com.quadevan.hotel.entity;

/**
 * 商品列表（分页）
 */
public class GoodsEntity extends PageEntity<GoodsEntity.DataBean> {
    /**
     * This count belongs to the page object rather than to any item. It is a string, so parse it
     * before comparing it to a list size.
     */
    private String totalGoodsNum;

    public String getTotalGoodsNum() {
        return totalGoodsNum;
    }

    /**
     * Each item's price and sales values are strings and need parsing before arithmetic.
     */
    public static class DataBean {
        private String id;
        private String titleImg;
        private String commodityName;
        private String minPrice;
        private String sales;
        private String orginPrice;

        public String getId() {
            return id;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getSales() {
            return sales;
        }

        public String getOrginPrice() {
            return orginPrice;
        }
    }
}
