/*
 * Holds the user's favourited shops under listMap. Each entry has its own id, the shop id, avatar
 * image, shop name and two counts, all as read-only strings.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 收藏的店铺
 */
public class CollectStoreEntity {
    private List<ListMapBean> listMap;

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    /**
     * id为收藏记录id
     */
    public static class ListMapBean {
        private String id;
        /**
         * shopId identifies the shop and is a different value from id. Mixing the two would act on
         * the wrong record.
         */
        private String shopId;
        private String headImg;
        private String shopName;
        /**
         * Both counts are strings and must be parsed before they are compared or added.
         */
        private String payNum;
        private String goodNum;

        public String getId() {
            return id;
        }

        public String getShopId() {
            return shopId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getShopName() {
            return shopName;
        }

        public String getPayNum() {
            return payNum;
        }

        public String getGoodNum() {
            return goodNum;
        }
    }
}
