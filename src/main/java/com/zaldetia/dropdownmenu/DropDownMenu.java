/*
 * Drop-down filter bar. The constructor stacks a tab row, a 1 px line and a container that takes
 * the remaining height. setDropDownMenu fills the row with tabs and layers the content, a dimming
 * mask and the popup views inside the container. currentTabPosition records which popup is open,
 * and switchMenu and closeMenu keep the tab colours, arrows, popup and mask visibility in step
 * with it.
 */
package com.zaldetia.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的菜单视图，再次点击标签或点击遮罩收起。
 */
public class DropDownMenu extends LinearLayout {
    /** 选中与未选中的文字颜色，菜单视图中也用 */
    public static final int SELECTED_COLOR = Color.parseColor("#2BAF5B");
    public static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int MASK_COLOR = Color.parseColor("#88888888");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private List<TextView> tabs = new ArrayList<>();
    /**
     * 当前展开的标签下标，-1表示都已收起
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        // Height 0 with weight 1 gives the container all the height left after the 44dp tab row
        // and the line.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 初始化菜单
     *
     * @param tabTexts    各标签文字
     * @param popupViews  与标签一一对应的菜单视图
     * @param contentView 菜单下方的内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
            // The last tab is skipped, so n tabs get n - 1 dividers, each inset 12dp at top and
            // bottom.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(LINE_COLOR);
                LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                params.topMargin = params.bottomMargin = dp(12);
                tabMenuView.addView(divider, params);
            }
        }
        // FrameLayout children draw in the order they are added, so the content sits at the
        // bottom, the mask over it and the popup layer on top.
        containerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Popup views are added in the order given. switchMenu shows popupMenuViews.getChildAt(i)
        // for each tab i, so there must be at least one popup view per tab, each at its tab's
        // index.
        for (View view : popupViews) {
            view.setVisibility(GONE);
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setText(text);
        setTabState(tab, false);
        // 文字和三角一起居中，整格可点
        FrameLayout cell = new FrameLayout(getContext());
        cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 gives every tab cell an equal share of the row.
        tabMenuView.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 展开第index个标签的菜单；它已展开时收起
     */
    private void switchMenu(int index) {
        // Clicking the open tab closes it. Clicking another tab switches straight to it: with 0
        // open, clicking 2 resets tab 0, hides popup 0, selects tab 2 and shows popup 2.
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            setTabState(tabs.get(i), selected);
            popupMenuViews.getChildAt(i).setVisibility(selected ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = index;
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        // The guard makes closeMenu do nothing when no tab is open, so repeated calls are
        // harmless.
        if (currentTabPosition != -1) {
            setTabState(tabs.get(currentTabPosition), false);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * 设置当前展开的标签的文字，没有展开的标签时不变
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    /**
     * 设置第tabIndex个标签的文字
     */
    public void setTabText(String text, int tabIndex) {
        tabs.get(tabIndex).setText(text);
    }

    private void setTabState(TextView tab, boolean selected) {
        int color = selected ? SELECTED_COLOR : NORMAL_COLOR;
        tab.setTextColor(color);
        // setCompoundDrawables uses the drawable's own bounds, and arrow sets them, so the arrow
        // takes its size from there.
        tab.setCompoundDrawables(null, null, arrow(selected, color), null);
    }

    /**
     * 标签右侧的三角：收起时朝下，展开时朝上
     */
    private Drawable arrow(boolean up, int color) {
        // The triangle fills a w by h box. Up puts the base along the bottom edge with the apex at
        // top centre; down puts the base along the top edge with the apex at bottom centre.
        int w = dp(8), h = dp(5);
        Path path = new Path();
        if (up) {
            path.moveTo(0, h);
            path.lineTo(w, h);
            path.lineTo(w / 2f, 0);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w / 2f, h);
        }
        path.close();
        // PathShape gets the same w and h as the bounds, so the path is drawn at 1:1 scale.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, w, h));
        drawable.getPaint().setColor(color);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    private int dp(float value) {
        // The cast truncates: 5dp at density 2.75 is 13.75 px and becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
