/*
 * One page of the home category grid. newInstance stores the page index and the full item list in
 * the arguments, and onCreateView slices out that page's items for a 4-column GridView. An item
 * click maps the grid position back to the full list and opens ShoppingListActivity with that
 * category's id and name.
 */
package com.quadevan.hotel.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.myapplibrary.utils.FastDoubleClick;
import com.quadevan.hotel.activity.home.ShoppingListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类菜单的一页：每页最多PAGE_SIZE个分类，4列网格显示图标和名称，点击进入该分类的商品列表。
 */
public class MudeFrament extends Fragment {
    /**
     * Items per page: page k covers indices k*8 to k*8+7 of the full list.
     */
    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    /**
     * @param pageIndex 页码，从0开始
     * @param allItems  全部分类，本页显示其中第pageIndex页
     */
    public static Fragment newInstance(int pageIndex, ArrayList<TagList> allItems) {
        MudeFrament fragment = new MudeFrament();
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        // Every page receives the whole list, so it can map a grid position back to the full list.
        args.putSerializable("allItems", allItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pageIndex = getArguments().getInt("pageIndex");
        final List<TagList> allItems = (List<TagList>) getArguments().getSerializable("allItems");
        // Example: pageIndex 2 with 19 items gives start 16 and end min(24, 19) = 19, so the last
        // page shows 3 items; a start beyond the list size makes subList throw.
        final int start = pageIndex * PAGE_SIZE;
        List<TagList> items = allItems.subList(start, Math.min(start + PAGE_SIZE, allItems.size()));

        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new ModuleAdapter(getActivity(), items));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!FastDoubleClick.isValidClick()) return;
                // 商品列表按分类id查询；菜单项不知道所属的一级分类，不传position，列表页用第一个一级分类的下拉菜单
                TagList tag = allItems.get(start + position);
                // Adding start to the grid position recovers the full-list index; for example,
                // position 1 on page 2 is item 17.
                Intent intent = new Intent(getActivity(), ShoppingListActivity.class);
                intent.putExtra("id", tag.getId());
                intent.putExtra("typeName", tag.getName());
                startActivity(intent);
            }
        });
        return gridView;
    }
}
