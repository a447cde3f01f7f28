package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 商品列表（分页）
 */
public class GoodsEntity {
    private List<DataBean> data;
    private int totalPages;
    private String totalGoodsNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public String getTotalGoodsNum() {
        return totalGoodsNum;
    }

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
