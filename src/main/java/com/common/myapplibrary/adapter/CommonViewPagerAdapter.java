/*
 * Pager adapter whose pages are the fragments in the given list, returned by position and counted
 * by the list's size. The list is held by reference, so changes to it alter what the pager serves
 * once notifyDataSetChanged is called.
 */
package com.common.myapplibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，页面就是传入的Fragment列表。
 * 用FragmentStatePagerAdapter：换新适配器时旧页面被移除，新列表里的Fragment才会显示
 */
public class CommonViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
