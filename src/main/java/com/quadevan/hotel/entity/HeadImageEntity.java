package com.quadevan.hotel.entity;

/**
 * 分类页头部广告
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
