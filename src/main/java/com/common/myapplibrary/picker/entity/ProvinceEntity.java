/*
 * Holds the province → city → district tree read from the bundled JSON. Each level returns its
 * name through getPickerViewText for display in a picker, and its child list through a getter.
 */
package com.common.myapplibrary.picker.entity;

import java.util.List;

/**
 * 省市区三级数据，由assets/province_data.json解析
 * 省 -> citylist 城市 -> arealist 区县
 */
public class ProvinceEntity {
    private String name;
    /**
     * Null when the parsed province entry has no citylist key, so code that walks the tree gets
     * null rather than an empty list.
     */
    private List<Citys> citylist;

    public String getPickerViewText() {
        return name;
    }

    public List<Citys> getCitylist() {
        return citylist;
    }

    public static class Citys {
        private String name;
        private List<Areas> arealist;

        public String getPickerViewText() {
            return name;
        }

        public List<Areas> getArealist() {
            return arealist;
        }

        public static class Areas {
            private String name;

            public String getPickerViewText() {
                return name;
            }
        }
    }
}
