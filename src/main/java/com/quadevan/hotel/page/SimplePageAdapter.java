/*
 * Pager adapter that passes the fragment list, one MudeFrament per page, straight to
 * CommonViewPagerAdapter without adding any behavior.
 */
package com.quadevan.hotel.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;

import java.util.ArrayList;

/**
 * 首页分类菜单的翻页适配器，每页一个MudeFrament
 */
public class SimplePageAdapter extends CommonViewPagerAdapter {

    public SimplePageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
