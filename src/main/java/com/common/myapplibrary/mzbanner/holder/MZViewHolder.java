/*
 * Page holder for the banner: createView builds the page view, then onBind fills it with the item
 * at its data position.
 */
package com.common.myapplibrary.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页面：createView返回页面布局，onBind绑定该页数据
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
