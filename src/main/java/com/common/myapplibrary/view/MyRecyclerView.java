/*
 * Chooses the RecyclerView's layout manager from XML attributes once, at construction. Every
 * constructor chains to the three-argument one, which must read the attributes in initParams
 * before initView builds the manager from direction, isNest and gridColums. Direction 1 gives a
 * vertical list, 2 a horizontal list, 3 a grid of gridColums columns and 4 a vertical staggered
 * grid; any other value leaves no layout manager set.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.common.myapplibrary.R;

/**
 * 1垂直，2水平，3网格，4瀑布流
 * 是否允许嵌套
 * gridColum网格默认3列
 */
public class MyRecyclerView extends RecyclerView {
    private int direction;
    private boolean isNest;
    private int gridColums;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initParams(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Missing attributes fall back to direction 1, no nesting and 3 columns; the TypedArray is
        // recycled once read because it is a pooled resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRecyclerView);
        direction = typedArray.getInt(R.styleable.MyRecyclerView_direction, 1);
        isNest = typedArray.getBoolean(R.styleable.MyRecyclerView_isNest, false);
        gridColums = typedArray.getInt(R.styleable.MyRecyclerView_gridColums, 3);
        typedArray.recycle();
    }

    private void initView(Context context) {
        switch (direction) {
            case 1:
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // For nesting inside another scrolling parent, nested scrolling is turned off so
                // the parent handles the scroll, and fixed size tells RecyclerView that adapter
                // changes never resize the view itself.
                if (isNest) {
                    layoutManager.setSmoothScrollbarEnabled(true);
                    setNestedScrollingEnabled(false);
                    setHasFixedSize(true);
                }
                setLayoutManager(layoutManager);
                break;
            case 2:
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                if (isNest) {
                    layoutManager1.setSmoothScrollbarEnabled(true);
                    setNestedScrollingEnabled(false);
                    setHasFixedSize(true);
                }
                setLayoutManager(layoutManager1);
                break;
            case 3:
                // With gridColums 3, items fill rows of three cells.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridColums);
                if (isNest) {
                    gridLayoutManager.setSmoothScrollbarEnabled(true);
                    setNestedScrollingEnabled(false);
                    setHasFixedSize(true);
                }
                setLayoutManager(gridLayoutManager);
                break;
            case 4:
                // The staggered grid uses gridColums as its span count and ignores isNest.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(gridColums, LinearLayoutManager.VERTICAL);
                setLayoutManager(staggeredGridLayoutManager);
                break;
        }
    }
}
