package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 系统消息（分页）
 */
public class SysmessageEntity {
    private List<DataBean> data;
    private int totalPages;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * type：indent / refound / goods / shop
     */
    public static class DataBean {
        private String title;
        private String createTime;
        private String content;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
