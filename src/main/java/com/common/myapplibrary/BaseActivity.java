/*
 * Base activity that runs a fixed start-up sequence for subclasses. It registers itself in
 * ActivityCollector's shared list, sets the layout returned by findViewByLayout and binds
 * ButterKnife fields. It then calls initView, initData and addListener in that order. On destroy
 * it closes any loading dialog and leaves the list. The other methods start activities through
 * Intents, with optional extras and request codes, and pass status-bar immersion on to
 * BaseTitleBar.immerse.
 */
package com.common.myapplibrary;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.Wating;

import butterknife.ButterKnife;

/**
 * Activity基类：findViewByLayout → setContentView → 绑定控件 → initView → initData → addListener
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * One Wating per activity, shared by startLoading and stopLoading, so the dialog one opens is
     * the one the other closes.
     */
    private Wating wating = new Wating();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added to ActivityCollector's shared list here and removed in onDestroy, so the list
        // holds only activities that have been created and not yet destroyed.
        ActivityCollector.activities.add(this);
        setContentView(findViewByLayout());
        // Binding has to follow setContentView, since the views are looked up in the content just
        // set. It has to come before initView, which may use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so it is not left showing on a window that
        // is going away.
        stopLoading();
        ActivityCollector.activities.remove(this);
        super.onDestroy();
    }

    /** 返回布局id */
    protected abstract int findViewByLayout();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();

    /** 设置监听 */
    protected abstract void addListener();

    public void mystartActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // putExtras copies every entry of the bundle into the intent's extras, where the started
        // activity reads them.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void mystartActivityForResult(Class<?> cls, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 沉浸式状态栏：状态栏透明，标题栏加上状态栏高度的上边距
     *
     * @param view     标题栏
     * @param darkFont 状态栏文字是否用深色（浅色标题栏时）
     */
    public void setImmerseLayout(View view, boolean darkFont) {
        BaseTitleBar.immerse(this, view, darkFont);
    }

    /** 本工程没有左滑返回，保留调用 */
    public void setSwipeBackEnable(boolean enable) {
    }

    /** 显示等待框 */
    public void startLoading() {
        wating.startProgressDialog(this);
    }

    /** 关闭等待框 */
    public void stopLoading() {
        wating.stopProgressDialog();
    }
}
