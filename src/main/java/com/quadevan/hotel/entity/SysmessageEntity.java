/*
 * Paged system messages, each with a title, time, content and a type string that names what the
 * message concerns.
 */
package com.quadevan.hotel.entity;

/**
 * 系统消息（分页）
 */
public class SysmessageEntity extends PageEntity<SysmessageEntity.DataBean> {

    /**
     * type：indent / refound / goods / shop
     */
    public static class DataBean {
        private String title;
        private String createTime;
        private String content;
        /**
         * Kept as a plain string, so the four listed values are compared as text.
         */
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
