/*
 * Holds a list of receiving addresses under listMap. Each entry is a ListMapBean whose values can
 * only be read through getters.
 */
package com.quadevan.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddresslistEntity {
    private List<ListMapBean> listMap;

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    /**
     * isDefault为"1"表示默认地址
     */
    public static class ListMapBean implements Serializable {
        /**
         * ListMapBean is Serializable and every field is a String, so an entry can be serialized
         * whole. Any new field must be serializable too.
         */
        private String id;
        private String name;
        private String phone;
        private String provinceCity;
        private String address;
        /**
         * The value is a string, so "1".equals(getIsDefault()) tests it and also copes with a null
         * value.
         */
        private String isDefault;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceCity() {
            return provinceCity;
        }

        public String getAddress() {
            return address;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
