package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 店铺详情，isCollect为"1"表示已收藏
 */
public class StoreInfoEntity {
    private String headImg;
    private String shopName;
    private String totalSales;
    private String goodsNum;
    private String isCollect;
    private List<TypeBean> type;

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

    public String getIsCollect() {
        return isCollect;
    }

    public List<TypeBean> getType() {
        return type;
    }

    /**
     * 店铺商品分类
     */
    public static class TypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
