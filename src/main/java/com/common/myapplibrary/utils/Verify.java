/*
 * Checks that a string is an 11-digit number that starts with 1 followed by 3 to 9.
 */
package com.common.myapplibrary.utils;

/**
 * 格式校验
 */
public class Verify {

    /** 是否为11位手机号码 */
    public static boolean isMobileNum(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }
}
