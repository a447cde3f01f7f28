/*
 * Paged order list that uses its own dataList/totalPages pair instead of PageEntity's data key.
 * Each order summary carries shop, item count, price, order number, time and state, plus its item
 * lines.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 订单列表（分页）
 */
public class OrderlistEntity {
    private List<DataListBean> dataList;
    /**
     * Total page count; the current page's orders are in dataList.
     */
    private int totalPages;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * state：0待发货，1已发货，2已完成，3已取消
     */
    public static class DataListBean {
        private String id;
        private String state;
        private String shopName;
        /**
         * goodsNum and price are strings; parse them before doing arithmetic.
         */
        private String goodsNum;
        private String price;
        private String indentNum;
        private String createTime;
        private List<SonListBean> sonList;

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        /**
         * State is the only field with a setter, so a screen can change an order's state in place
         * without replacing the object.
         */
        public void setState(String state) {
            this.state = state;
        }

        public String getShopName() {
            return shopName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getPrice() {
            return price;
        }

        public String getIndentNum() {
            return indentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        /**
         * Item line of an order; IndentInfoEntity.SonListBean extends it, so any field added here
         * also appears in order details.
         */
        public static class SonListBean {
            private String img;
            private String goodsName;
            private String norms;
            private String price;
            private String number;

            public String getImg() {
                return img;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getNorms() {
                return norms;
            }

            public String getPrice() {
                return price;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
