/*
 * Shows a dialog that lists one or more numbers from a comma-separated string and opens the dialer
 * for the number chosen.
 */
package com.common.myapplibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：弹出号码列表，选择后进入拨号界面
 */
public class CallPhoneUtils {
    private Context context;

    private CallPhoneUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call, so nothing is cached between calls.
     */
    public static CallPhoneUtils getInstent(Context context) {
        return new CallPhoneUtils(context);
    }

    /**
     * 显示号码选择框
     *
     * @param phone 一个号码，或以逗号分隔的多个号码
     */
    public void showDialogPhone(String phone) {
        // A string with no comma gives a one-item list. For example, "123, 456" lists "123" and "
        // 456", with the leading space kept.
        final String[] phones = phone.split(",");
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setItems(phones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trims before dialing, so " 456" becomes tel:456. ACTION_DIAL only fills
                        // in the dialer and does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[which].trim()));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
