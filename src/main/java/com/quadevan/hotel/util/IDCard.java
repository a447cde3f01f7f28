/*
 * Checks an 18-character ID number in stages, each failing fast: the pattern, the province code
 * from the first two characters, the birth date from characters 6 to 13, then the weighted check
 * character.
 */
package com.quadevan.hotel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验（18位）
 */
public class IDCard {

    /**
     * 省级行政区划代码（号码前两位）
     */
    private static final String[] AREA_CODES = {
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82"
    };

    /**
     * 前17位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以11的余数对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验18位身份证号码：格式、地区码、出生日期和校验码，末位x大小写均可。
     *
     * @return 号码有效返回true
     */
    public static boolean IDCardValidate(String idNumber) {
        // The first 17 characters are now digits, so charAt(i) - '0' below gives 0 to 9 and the
        // substrings cannot go out of range.
        if (!idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!isArea(idNumber.substring(0, 2))) {
            return false;
        }
        if (!isBirthday(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        // Each digit is multiplied by its weight. The sum modulo 11 indexes CHECK_CODES: a sum of
        // 200 gives 200 % 11 = 2, so the last character must be X or x.
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == Character.toUpperCase(idNumber.charAt(17));
    }

    private static boolean isArea(String code) {
        for (String area : AREA_CODES) {
            if (area.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出生日期须为真实日期，不早于1900年且不晚于今天
     */
    private static boolean isBirthday(String birthday) {
        // A new formatter on each call means no SimpleDateFormat is shared, since that class is
        // not thread-safe. Strict parsing rejects month 13 or 30 February.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            return false;
        }
        // The year bound is read from the text itself, and !after(now) lets a birth date of today
        // pass.
        return Integer.parseInt(birthday.substring(0, 4)) >= 1900 && !date.after(new Date());
    }
}
