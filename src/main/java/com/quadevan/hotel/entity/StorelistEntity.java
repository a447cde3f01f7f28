/*
 * Paged store list whose rows are DataBean.
 */
package com.quadevan.hotel.entity;

/**
 * 店铺列表（分页）
 */
public class StorelistEntity extends PageEntity<StorelistEntity.DataBean> {

    /**
     * Base shape for a shop; StoreInfoEntity and GoodsdetailsEntity.ShopInfoBean both extend it,
     * so a field added here appears in both.
     */
    public static class DataBean {
        private String id;
        private String headImg;
        private String shopName;
        private String totalSales;
        private String goodsNum;

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTotalSales() {
            return totalSales;
        }

        public String getGoodsNum() {
            return goodsNum;
        }
    }
}
