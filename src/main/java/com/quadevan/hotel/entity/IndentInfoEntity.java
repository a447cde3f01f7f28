/*
 * Single order detail with contact and address, shop, two money amounts, order number, payment
 * type, timestamps and state; its item lines have the same shape as those in OrderlistEntity.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 订单详情，payType为alipay或wechat，state：0待发货，1已发货，2已完成，3已取消
 */
public class IndentInfoEntity {
    private String linkMan;
    private String linkPhone;
    private String address;
    private String shopName;
    /**
     * payMoney and realMoney are both plain strings; nothing here relates one to the other, so
     * parse them before any arithmetic.
     */
    private String payMoney;
    private String realMoney;
    private String indentNum;
    private String payType;
    private String createTime;
    /**
     * State is a string code, so compare it with "0" to "3" as text, not as an int.
     */
    private String state;
    private String sendTime;
    /**
     * Spelled receviveTime in both the field and the getter; use the name as it stands.
     */
    private String receviveTime;
    private List<SonListBean> sonList;

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public String getIndentNum() {
        return indentNum;
    }

    public String getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getState() {
        return state;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getReceviveTime() {
        return receviveTime;
    }

    public List<SonListBean> getSonList() {
        return sonList;
    }

    /** 订单商品，与订单列表中的商品相同 */
    public static class SonListBean extends OrderlistEntity.DataListBean.SonListBean {
    }
}
