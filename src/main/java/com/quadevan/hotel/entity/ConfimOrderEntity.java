/*
 * Holds the data for confirming an order: a default-address flag and address, one InfoListBean per
 * shop with its items and subtotal, and an overall total price. Every value can only be read
 * through getters, so the order cannot be changed through this class.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 确认订单信息，isDefault为"1"时有默认地址addressInfo
 */
public class ConfimOrderEntity {
    private String isDefault;
    private AddressInfoBean addressInfo;
    private List<InfoListBean> infoList;
    /**
     * The overall total is a string, while each shop's totalPrice is a double. Nothing here adds
     * the shop totals up into this value, so the two are read independently.
     */
    private String totalPrice;

    public String getIsDefault() {
        return isDefault;
    }

    public AddressInfoBean getAddressInfo() {
        return addressInfo;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public static class AddressInfoBean {
        private String addressId;
        private String name;
        private String phone;
        private String provinceCity;
        private String address;

        public String getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceCity() {
            return provinceCity;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * 每个店铺的商品
     */
    public static class InfoListBean {
        private String shopImg;
        private String shopName;
        private List<ShopCarListBean> shopCarList;
        private double totalPrice;

        public String getShopImg() {
            return shopImg;
        }

        public String getShopName() {
            return shopName;
        }

        public List<ShopCarListBean> getShopCarList() {
            return shopCarList;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        /**
         * This item type is separate from CarlistEntity.ShopCarListBean. Here price and number are
         * strings, and there is no id or checked flag, so parse them before any calculation.
         */
        public static class ShopCarListBean {
            private String img;
            private String commodityName;
            private String norms;
            private String price;
            private String number;

            public String getImg() {
                return img;
            }

            public String getCommodityName() {
                return commodityName;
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
