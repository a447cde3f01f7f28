/*
 * Describes a category tree. The top level has a name and a list of DataListBean nodes, and each
 * node can hold its own dataList of the same type, which gives the deeper levels.
 */
package com.quadevan.hotel.entity;

import java.util.List;

/**
 * 一级分类
 */
public class ClassifiEntity {
    private String typeName;
    private List<DataListBean> dataList;

    public String getTypeName() {
        return typeName;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * 二级、三级分类；property为三级分类的规格类型名，逗号分隔
     */
    public static class DataListBean {
        private String id;
        private String typeName;
        private String icon;
        private String property;
        /**
         * The field refers to its own type, so code walking the tree should treat a null list as a
         * node with no children.
         */
        private List<DataListBean> dataList;

        public String getId() {
            return id;
        }

        /**
         * Setters for id, typeName and dataList allow nodes to be built or changed in code, not
         * only read. icon and property can only be read.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getIcon() {
            return icon;
        }

        public String getProperty() {
            return property;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }
    }
}
