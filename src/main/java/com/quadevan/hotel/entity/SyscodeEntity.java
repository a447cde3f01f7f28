/*
 * Single configuration value, read through getCodeValue.
 */
package com.quadevan.hotel.entity;

/**
 * 系统配置（协议文本、平台电话等）
 */
public class SyscodeEntity {
    private String codeValue;

    public String getCodeValue() {
        return codeValue;
    }
}
