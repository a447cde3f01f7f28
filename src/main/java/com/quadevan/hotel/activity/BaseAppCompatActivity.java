package com.quadevan.hotel.activity;

import com.common.myapplibrary.BaseActivity;

/**
 * AppCompat页面的基类，模板与帮助方法同库里的BaseActivity
 */
public abstract class BaseAppCompatActivity extends BaseActivity {
}
