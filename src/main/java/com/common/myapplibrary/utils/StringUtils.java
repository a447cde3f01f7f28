/*
 * Wraps text in a SpannableStringBuilder and styles one range of it with a color or a size.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

/**
 * 字符串部分样式
 */
public class StringUtils {

    /**
     * 改变部分文字颜色
     *
     * @param color 颜色资源id，如R.color.red
     * @param start 开始位置（含）
     * @param end   结束位置（不含）
     */
    public static SpannableStringBuilder changePartTextColor(Context context, String text, int color, int start, int end) {
        // start and end index into text. Values outside 0..length, or start greater than end, make
        // setSpan throw.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The color resource id is resolved to a color int here. EXCLUSIVE_EXCLUSIVE leaves text
        // inserted later at either edge unstyled.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 改变部分文字大小
     *
     * @param size  文字大小（sp）
     * @param start 开始位置（含）
     * @param end   结束位置（不含）
     */
    public static SpannableStringBuilder changePartTextSize(Context context, String text, int size, int start, int end) {
        // Converts sp to pixels with the user's font scale. For example, 14sp at a scaled density
        // of 3 gives 42 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
