/*
 * Models a cart grouped by shop. Each CarlistEntity holds a shop name and that shop's items. Both
 * the shop group and each item carry a checked flag that can be set, and each item's quantity can
 * be changed with setNumber. Every other value can only be read.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 购物车（按店铺分组）；checked只在本地使用
 */
public class CarlistEntity {
    private String shopName;
    private List<ShopCarListBean> shopCarList;
    /**
     * The group's flag and the items' flags are separate fields, and nothing in this class keeps
     * them in step. Code that checks a whole shop has to set each item's flag itself.
     */
    private boolean checked;

    public String getShopName() {
        return shopName;
    }

    public List<ShopCarListBean> getShopCarList() {
        return shopCarList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 购物车商品，id为购物车记录id；checked只在本地使用
     */
    public static class ShopCarListBean {
        private String id;
        private String goodsId;
        private String img;
        private String commodityName;
        private String norms;
        private double price;
        private int number;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getImg() {
            return img;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getNorms() {
            return norms;
        }

        public double getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        /**
         * The quantity is the only item value, apart from checked, that can be changed after the
         * object is filled.
         */
        public void setNumber(int number) {
            this.number = number;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
