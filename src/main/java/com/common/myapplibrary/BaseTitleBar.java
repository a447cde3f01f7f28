/*
 * Title bar view that inflates its own layout into itself and takes the centre text from the
 * barTitle attribute. By default the left button finishes the hosting activity. Setters change the
 * text, colour, visibility and click handlers of the left button, the title and the right text
 * button. The static immerse method makes the status bar transparent and lets content draw beneath
 * it. When given a view, it grows that view by the status-bar height so its content sits below the
 * bar; both base classes call it.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左边返回、中间标题（xml属性barTitle）、右边文字按钮（默认隐藏）
 */
public class BaseTitleBar extends FrameLayout {
    /** 标题栏容器，传给setImmerseLayout */
    public View layout_title;
    private TextView btnLeft;
    private TextView tvTitle;
    private TextView btnRight2;

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated layout inside this FrameLayout, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_base_titlebar, this, true);
        layout_title = findViewById(R.id.layout_title);
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_bar_title);
        btnRight2 = (TextView) findViewById(R.id.btn_title_right2);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        tvTitle.setText(array.getString(R.styleable.BaseTitleBar_barTitle));
        // The TypedArray is recycled right after the single attribute is read.
        array.recycle();
        // 默认返回：关闭所在的Activity
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 标题及返回文字颜色 */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
        btnLeft.setTextColor(color);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        btnLeft.setVisibility(visibility);
    }

    public void setRightLayoutVisibility2(int visibility) {
        btnRight2.setVisibility(visibility);
    }

    public void setRightLayoutClickListener2(OnClickListener listener) {
        btnRight2.setOnClickListener(listener);
    }

    public void setRightTxt(String text) {
        btnRight2.setText(text);
    }

    public String getRightTxt() {
        return btnRight2.getText().toString();
    }

    public void setTitleRigthColor(int color) {
        btnRight2.setTextColor(color);
    }

    /**
     * 沉浸式状态栏：状态栏透明、内容延伸到状态栏下，view（标题栏，可为null）加上状态栏高度的上边距
     *
     * @param darkFont 状态栏图标是否用深色（浅色标题栏时，6.0以上）
     */
    public static void immerse(Activity activity, View view, boolean darkFont) {
        Window window = activity.getWindow();
        // From Lollipop on, the status-bar colour can be set directly: the translucent flag is
        // cleared, the window draws the system-bar backgrounds, and the colour is set to
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets steady when system bars show or hide.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Dark status-bar icons need Marshmallow, so below it darkFont has no effect.
            if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            // Before Lollipop only the translucent flag is used, which both lays content under the
            // bar and makes the bar see-through.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (view != null) {
            // The height comes from the platform dimen "status_bar_height" in the android package.
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = activity.getResources().getDimensionPixelSize(resId);
            // The height is added to the existing top padding, so each call on the same view adds
            // it again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only fixed heights are raised. Example: a 48px bar with a 24px status bar becomes
            // 72px. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive and are left alone.
            if (params.height > 0) {
                params.height += height;
                view.setLayoutParams(params);
            }
        }
    }
}
