/*
 * Shared three-field shape for header ads, banners and scrolling notices; BannerBean and BoardBean
 * in HomeinfoEntity extend it without adding fields.
 */
package com.quadevan.hotel.entity;

/**
 * 分类页头部广告；首页轮播图与滚动公告也是这一形状
 */
public class HeadImageEntity {
    private String skipWay;
    private String content;
    private String showContent;

    public String getSkipWay() {
        return skipWay;
    }

    public String getContent() {
        return content;
    }

    public String getShowContent() {
        return showContent;
    }
}
