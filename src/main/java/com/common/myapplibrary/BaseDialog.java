/*
 * Builds an AlertDialog, shows it, then replaces its content with a given layout placed by a
 * gravity value, and returns it so callers can find views through its window.
 */
package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义布局的对话框
 */
public class BaseDialog {

    /**
     * 创建并显示对话框，布局已设为内容，可直接用getWindow().findViewById取控件
     *
     * @param layoutResId 布局
     * @param gravity     位置，如Gravity.CENTER、Gravity.BOTTOM
     */
    public static AlertDialog creatDialog(Context context, int layoutResId, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes first because the dialog builds its own content when it is first shown,
        // which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutResId);
        window.setGravity(gravity);
        // 允许布局里的输入框弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }
}
