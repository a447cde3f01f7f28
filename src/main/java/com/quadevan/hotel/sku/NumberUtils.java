/*
 * Turns numbers into text, and text from a DecimalFormat pattern back into an int or double; null
 * input gives "" or 0.
 */
package com.quadevan.hotel.sku;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    public static String formatNumber(double source) {
        // Uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f", source);
    }

    public static String formatNumber(Object number, String formatStr) {
        return number != null ? (new DecimalFormat(formatStr)).format(number) : "";
    }

    public static int formatNumberReturnInteger(Object number, String formatStr) {
        // The pattern must yield plain digits: with "0", 2.5 becomes "2" under DecimalFormat's
        // default half-even rounding, while "0.00" gives "2.50", which Integer.valueOf rejects.
        return number != null ? Integer.valueOf(formatNumber(number, formatStr)).intValue() : 0;
    }

    public static double formatNumberReturnDouble(Object number, String formatStr) {
        if (number != null) {
            // The point as decimal separator, whatever the device's locale, so Double.valueOf reads it.
            DecimalFormat formatter = new DecimalFormat(formatStr, DecimalFormatSymbols.getInstance(Locale.US));
            // Ties round away from zero, so 0.125 with "0.00" gives 0.13.
            formatter.setRoundingMode(RoundingMode.HALF_UP);
            return Double.valueOf(formatter.format(number)).doubleValue();
        } else {
            return 0.0D;
        }
    }
}
