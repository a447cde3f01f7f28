/*
 * Carries one shop-opening application: its id, review state and remark, two image references,
 * contact phone, ID number and shop name. All of them are strings that can only be read.
 */
package com.quadevan.hotel.entity;

/**
 * 开店申请，state：0未通过，1已通过，2审核中
 */
public class ApplyinfoEntity {
    private String id;
    /**
     * state is kept as a string code, so compare it with "0", "1" or "2" as strings rather than
     * parsing it to a number.
     */
    private String state;
    private String remark;
    private String faceImg;
    private String backImg;
    private String phone;
    private String idNumber;
    private String shopName;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getShopName() {
        return shopName;
    }
}
