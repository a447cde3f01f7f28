/*
 * Holds the user's favourited goods under listMap. Each entry has its own id and the goods id,
 * title image, name, prices and paid count, all as read-only strings.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 收藏的商品
 */
public class CollectGoodsEntity {
    private List<ListMapBean> listMap;

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    /**
     * id为收藏记录id
     */
    public static class ListMapBean {
        private String id;
        /**
         * goodsId, not id, identifies the goods themselves. Use this value when opening the item
         * and id when acting on the favourite entry.
         */
        private String goodsId;
        private String titleImg;
        private String commodityName;
        /**
         * The prices and payNum are strings, so parse them before any arithmetic or numeric
         * sorting.
         */
        private String minPrice;
        private String orginPrice;
        private String payNum;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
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

        public String getOrginPrice() {
            return orginPrice;
        }

        public String getPayNum() {
            return payNum;
        }
    }
}
