/*
 * Vertical LinearLayout that builds all its rows from a ListAdapter in one pass.
 */
package com.quadevan.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用LinearLayout竖向排列适配器的各行，可放在ScrollView中而不需要计算高度。
 * 不监听适配器，数据变化后需再次调用setAdapter重建各行。
 */
public class MyLinearLayoutListView extends LinearLayout {

    public MyLinearLayoutListView(Context context) {
        this(context, null);
    }

    public MyLinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // Clearing first makes repeated setAdapter calls replace the rows instead of appending to
        // them. Passing null as convertView makes the adapter build every row anew, with no
        // recycling.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
