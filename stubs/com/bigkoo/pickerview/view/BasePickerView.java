// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView library): the bottom dialog with 取消 / title / 确定 above a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout wheels;
    private final Dialog dialog;
    private final TextView titleView;
    private final int textColorCenter;
    private final int contentTextSize;

    protected BasePickerView(Context context, int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
        int barHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText("取消", 0xFF057DFF);
        titleView = barText("", Color.BLACK);
        TextView ok = barText("确定", 0xFF057DFF);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheels = new LinearLayout(context);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A plain Dialog held at the bottom of the screen stands in for the library's default
        // mode. That mode adds the picker view to the activity's decor view, and only its dialog
        // mode uses a Dialog window.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm();
            }
        });
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
    }

    /** Called after 确定 closed the dialog. */
    protected abstract void onConfirm();

    /** Adds a wheel at the right of the others, sharing the width equally. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker's text colour and size setters exist only from Android 10 (API 29). On
        // older devices the wheels keep the platform's look and ignore textColorCenter and
        // contentTextSize. The library's own wheel view draws its text itself and honours both on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize, context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Lets {@code wheel} choose between {@code min} and {@code max}, keeping its value when it is still in range. */
    protected static void setRange(NumberPicker wheel, int min, int max) {
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setWrapSelectorWheel(false);
    }
}
