package com.quadevan.hotel.activity;

import com.common.myapplibrary.BaseActivity;

/**
 * 带Fragment页面的基类（getSupportFragmentManager），模板与帮助方法同库里的BaseActivity
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
