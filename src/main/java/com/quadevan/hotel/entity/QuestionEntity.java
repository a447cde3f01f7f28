/*
 * FAQ list whose rows pair a question with its answer and a flag that is toggled on the device.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 常见问题
 */
public class QuestionEntity {
    private List<ListMapBean> listMap;

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    /**
     * codeKey问题，codeValue答案；show只在本地使用
     */
    public static class ListMapBean {
        private String codeKey;
        private String codeValue;
        /**
         * Per the class note this is not part of the incoming data; it is false until setShow is
         * called.
         */
        private boolean show;

        public String getCodeKey() {
            return codeKey;
        }

        public String getCodeValue() {
            return codeValue;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
