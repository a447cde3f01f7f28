/*
 * Shop detail page: it inherits the store-list row fields from StorelistEntity.DataBean and adds
 * the collect flag and the shop's own product categories.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 店铺详情，isCollect为"1"表示已收藏
 */
public class StoreInfoEntity extends StorelistEntity.DataBean {
    private String isCollect;
    private List<TypeBean> type;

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
