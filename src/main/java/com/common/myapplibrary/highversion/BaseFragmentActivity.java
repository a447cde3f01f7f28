package com.common.myapplibrary.highversion;

/**
 * 带退出程序的基类（DoubleClickExitApp用），ExitApp同本包的BaseActivity
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
