/*
 * A plain ViewPager subclass with the code and XML-inflation constructors, adding no behavior of
 * its own.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 布局中使用的ViewPager
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
