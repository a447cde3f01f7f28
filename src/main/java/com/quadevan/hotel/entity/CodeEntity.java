/*
 * Data holder for a code string and an isExist value, which is kept as a string rather than a
 * boolean.
 */
package com.quadevan.hotel.entity;

public class CodeEntity {
    private String code;
    private String isExist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
