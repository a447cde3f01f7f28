/*
 * Vertical ticker built on TextSwitcher. setFactory makes the switcher create its TextViews
 * through makeView, and showNext moves currentId through a copy of the list. scrollTask runs on a
 * main-thread Handler and reposts itself every stillTime milliseconds while autoScroll is on. The
 * timer restarts on attach, setTextList and startAutoScroll, and stops on detach.
 */
package com.quadevan.hotel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的公告栏：每条停留一段时间后，从下方滚入替换当前条，循环播放。
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private float textSize = 14;
    private int padding = 5;
    private int textColor = 0xff000000;
    private long stillTime = 3000;
    private List<String> textList = new ArrayList<>();
    /**
     * 当前显示的条目下标，-1表示还没有显示
     */
    private int currentId = -1;
    private boolean autoScroll = false;
    private OnItemClickListener itemClickListener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task reposts itself after each step, so one posted instance keeps the loop going. Every
     * place that posts it removes pending copies first, so two loops never run at once.
     */
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            showNext(true);
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    /**
     * 设置文字属性
     *
     * @param textSize  文字大小(sp)
     * @param padding   内边距(px)
     * @param textColor 文字颜色
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // The switcher's existing children were made with the old style, so the style is applied
        // to each of them, not only to views made later.
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    /**
     * 每条停留的时长(毫秒)
     */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * 滚入和滚出动画的时长(毫秒)
     */
    public void setAnimTime(long animDuration) {
        // The incoming text starts one parent height below and slides to 0. The outgoing text
        // slides from 0 to one parent height above, so the text rolls upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置公告内容，从第一条开始显示；列表被复制，之后修改传入的列表不影响显示
     */
    public void setTextList(List<String> list) {
        textList = new ArrayList<>(list);
        // Resetting to -1 makes the next step land on index 0, shown without animation. The timer
        // restarts so the first item stays a full stillTime.
        currentId = -1;
        showNext(false);
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, stillTime);
        }
    }

    /**
     * 开始自动滚动，列表为空时等待内容
     */
    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, stillTime);
    }

    private void showNext(boolean animate) {
        if (textList.isEmpty()) {
            return;
        }
        // The index wraps around the list: with 3 items currentId goes -1, 0, 1, 2, 0. An empty
        // list returns early and leaves currentId unchanged.
        currentId = (currentId + 1) % textList.size();
        if (animate) {
            // The one-argument TextSwitcher.setText runs the in and out animations, while
            // setCurrentText swaps the text without them.
            setText(textList.get(currentId));
        } else {
            setCurrentText(textList.get(currentId));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时停止计时，重新显示时继续滚动
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        applyStyle(textView);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentId is read at click time, so the listener gets the index of the item
                // showing then. A click before any item is shown is ignored.
                if (itemClickListener != null && currentId >= 0) {
                    itemClickListener.onItemClick(currentId);
                }
            }
        });
        return textView;
    }

    private void applyStyle(TextView textView) {
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param position 被点击条目在setTextList所给列表中的下标
         */
        void onItemClick(int position);
    }
}
