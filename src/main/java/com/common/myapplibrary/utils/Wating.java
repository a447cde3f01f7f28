/*
 * Shows and hides one reusable loading dialog that an outside tap cannot dismiss.
 */
package com.common.myapplibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求等待框
 */
public class Wating {
    private ProgressDialog progressDialog;

    public void startProgressDialog(Context context) {
        // The dialog keeps the context from the first start until stop clears it. Repeated starts
        // only show the same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
