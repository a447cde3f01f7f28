/*
 * One page of a shop's goods for management. The paging fields come from PageEntity, with
 * GoodsManage as the item type. Each item can be read, and only its state can be changed.
 */
package com.quadevan.hotel.entity;

/**
 * 店铺商品管理列表（分页）
 */
public class GoodsManageEntity extends PageEntity<GoodsManageEntity.GoodsManage> {

    /**
     * state为"1"表示上架
     */
    public static class GoodsManage {
        private String id;
        private String titleImg;
        private String commodityName;
        private String stock;
        private String orginPrice;
        private String minPrice;
        /**
         * Stock, prices and state are all strings. Compare state as a string and parse the others
         * before any arithmetic.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getStock() {
            return stock;
        }

        public String getOrginPrice() {
            return orginPrice;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getState() {
            return state;
        }

        /**
         * This is the only setter, so a row's state can be updated in memory while the rest of the
         * item stays as it was read.
         */
        public void setState(String state) {
            this.state = state;
        }
    }
}
