/*
 * Single-column menu on a ListView. A TextAdapter renders the items with row 0 marked, and a row
 * tap reports its index and text to the OnSelectListener.
 */
package com.zaldetia.dropdownmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.zaldetia.dropdownmenu.DropDownMenu;
import com.zaldetia.dropdownmenu.R;
import com.zaldetia.dropdownmenu.adapter.TextAdapter;

/**
 * 单列选择菜单，默认选中第一项
 */
public class SingleMenuView extends ListView {
    private OnSelectListener onSelectListener;

    /**
     * items is final so the click listener can look up the text by position; the array itself is
     * kept, not copied.
     */
    public SingleMenuView(Context context, final String[] items) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setDivider(null);
        TextAdapter adapter = new TextAdapter(context, items, R.color.bgColor, R.color.white,
                DropDownMenu.SELECTED_COLOR, DropDownMenu.NORMAL_COLOR);
        // 14sp is converted to pixels for the current display metrics before it reaches the
        // adapter.
        adapter.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        adapter.setSelectedPositionNoNotify(0);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps made before setOnSelectListener report nothing.
                if (onSelectListener != null) {
                    onSelectListener.getValue(position, items[position]);
                }
            }
        });
        setAdapter(adapter);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * @param position 选中项下标
         * @param showText 选中项文字
         */
        void getValue(int position, String showText);
    }
}
