/*
 * Serializable pair of a name and a list of option strings. The stored fields are named key and
 * value, while the accessors call them name and types, so anything reading the fields directly
 * sees key and value.
 */
package com.quadevan.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * description：规格类型
 */
public class SkuTypeEntity implements Serializable{
    private String key;//规格名称
    private List<String> value;//规格类型

    public String getName() {
        return key;
    }

    public void setName(String key) {
        this.key = key;
    }

    public List<String> getTypes() {
        return value;
    }

    public void setTypes(List<String> value) {
        this.value = value;
    }
}
