/*
 * Base fragment that inflates the layout from findViewByLayout in onCreateView, binds ButterKnife
 * to it, then runs initView, initData and addListener. It turns the user-visible hint into
 * onFragmentVisibleChange calls. setUserVisibleHint reports only once the view exists, and
 * onCreateView reports true for a page already marked visible, so a hint that arrives before the
 * view is built is not lost. The navigation and immersion methods mirror the activity base class,
 * using the host activity.
 */
package com.common.myapplibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment基类：findViewByLayout → inflate → 绑定控件 → initView → initData → addListener，
 * 之后对用户可见的页面回调onFragmentVisibleChange(true)（ViewPager切换时也会回调）
 */
public abstract class BaseFrament extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = findViewByLayout();
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        addListener();
        // Example: a ViewPager page is marked visible before it is created.
        // setUserVisibleHint(true) sees getView() null and skips the callback, and this check
        // fires it once the view is ready.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
        return view;
    }

    /** ViewPager通过它告知页面是否可见；页面还没创建时留到onCreateView处理 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView returns and after the view is destroyed, so no
        // change is reported in either case.
        if (getView() != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    /** 返回布局id */
    protected abstract int findViewByLayout();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();

    /** 设置监听 */
    protected abstract void addListener();

    /**
     * 页面对用户可见或不可见时回调
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void mystartActivity(Class<?> cls) {
        // These methods build the Intent from getActivity(), so they need the fragment to be
        // attached.
        startActivity(new Intent(getActivity(), cls));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** 由本Fragment启动，结果回到本Fragment的onActivityResult */
    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /** 沉浸式状态栏，见BaseTitleBar.immerse */
    public void setImmerseLayout(View view, boolean darkFont) {
        BaseTitleBar.immerse(getActivity(), view, darkFont);
    }

    /** 沉浸式状态栏，无标题栏 */
    public void setImmerseLayout(boolean darkFont) {
        // Passing null skips the padding step in immerse, so only the window flags change.
        BaseTitleBar.immerse(getActivity(), null, darkFont);
    }
}
