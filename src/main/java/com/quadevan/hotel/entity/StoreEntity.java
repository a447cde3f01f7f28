/*
 * The current user's own shop, with its certification data nested in otherInfo. Both classes
 * implement Serializable, so the object can be put into a Bundle or Intent extra as a
 * Serializable.
 */
package com.quadevan.hotel.entity;

import java.io.Serializable;

/**
 * 我的店铺信息
 */
public class StoreEntity implements Serializable {
    private String shopId;
    private String shopName;
    private String headImg;
    private String address;
    /**
     * The nested class must stay Serializable as well; otherwise serializing a StoreEntity throws
     * NotSerializableException whenever otherInfo is non-null.
     */
    private OtherInfoBean otherInfo;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getAddress() {
        return address;
    }

    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    /**
     * 认证信息
     */
    public static class OtherInfoBean implements Serializable {
        private String phone;
        private String idNumber;
        /**
         * The outer class also has a shopName; the two are separate fields with nothing linking
         * them.
         */
        private String shopName;
        private String faceImg;
        private String backImg;

        public String getPhone() {
            return phone;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getShopName() {
            return shopName;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public String getBackImg() {
            return backImg;
        }
    }
}
