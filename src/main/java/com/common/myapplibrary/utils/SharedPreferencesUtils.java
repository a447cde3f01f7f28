/*
 * Stores and reads typed values in the private "appinfo" preferences file. init puts the
 * application context in a static field that ToastUtils and ToolNetwork also read, so it must run
 * before any of them is used. setParam chooses the editor method from the value's runtime type,
 * and getParam chooses the getter from the default's type.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具，文件名appinfo。
 * 库中不传Context的工具（本类、ToastUtils、ToolNetwork）都用init设置的应用Context。
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "appinfo";
    static Context context;

    /** 在Application的onCreate中调用一次 */
    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so no Activity is held.
        SharedPreferencesUtils.context = context.getApplicationContext();
    }

    private static SharedPreferences getSp() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型保存 */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any value that is not an Integer, Boolean, Float or Long must be a String or null,
            // or this cast throws ClassCastException. A Double, for example, fails here.
            editor.putString(key, (String) object);
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /** 按默认值的类型读取 */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or String default reads a string. Reading a key stored with a different type
        // throws ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }

    /** 清除所有数据 */
    public static void ClearData() {
        getSp().edit().clear().apply();
    }
}
