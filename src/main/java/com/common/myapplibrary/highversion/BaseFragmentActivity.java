package com.common.myapplibrary.highversion;

import com.common.myapplibrary.utils.ActivityCollector;

/**
 * 带退出程序的基类（DoubleClickExitApp用），模板同com.common.myapplibrary.BaseActivity
 */
public abstract class BaseFragmentActivity extends com.common.myapplibrary.BaseActivity {

    /** 关闭所有页面，退出程序 */
    public void ExitApp() {
        ActivityCollector.finishAll();
    }
}
