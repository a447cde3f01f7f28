/*
 * Home screen payload. Banner slides and board notices both reuse the HeadImageEntity fields,
 * newMessage is a single string, and type lists the category menu entries.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 首页数据
 */
public class HomeinfoEntity {
    private List<BannerBean> banner;
    private String newMessage;
    private List<BoardBean> board;
    /**
     * Each TypeBean carries the same three values, id, name and icon, that TagList holds for the
     * paged category grid in MudeFrament.
     */
    private List<TypeBean> type;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public List<BoardBean> getBoard() {
        return board;
    }

    public List<TypeBean> getType() {
        return type;
    }

    /**
     * skipWay：imgTxt图文 / outside外链 / goods商品 / shop店铺；content：HTML、链接、商品id或店铺id；showContent：图片路径
     */
    public static class BannerBean extends HeadImageEntity {
    }

    /**
     * 滚动公告，showContent为公告文字
     */
    public static class BoardBean extends HeadImageEntity {
    }

    /**
     * 首页分类菜单
     */
    public static class TypeBean {
        private String id;
        private String typeName;
        private String icon;

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
