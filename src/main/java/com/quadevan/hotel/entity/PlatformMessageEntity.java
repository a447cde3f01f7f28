/*
 * Paged platform notices stored under a listMap key instead of PageEntity's data; each notice has
 * a title, creation time, content and showContent.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 平台公告（分页）
 */
public class PlatformMessageEntity {
    private List<ListMapBean> listMap;
    private int totalPages;

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Uses the same content and showContent names as the banner shape, but has no skipWay.
     */
    public static class ListMapBean {
        private String createTime;
        private String showContent;
        private String title;
        private String content;

        public String getCreateTime() {
            return createTime;
        }

        public String getShowContent() {
            return showContent;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
