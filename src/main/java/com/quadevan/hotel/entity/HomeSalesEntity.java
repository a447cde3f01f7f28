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

    public static class Saleslist {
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
