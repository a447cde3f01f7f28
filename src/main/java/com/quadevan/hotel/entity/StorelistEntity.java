package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 店铺列表（分页）
 */
public class StorelistEntity {
    private List<DataBean> data;
    private int totalPages;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPages() {
        return totalPages;
    }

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
