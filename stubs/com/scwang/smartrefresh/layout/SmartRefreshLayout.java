// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout library): pull-down refresh and pull-up load-more around one content child.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View content;
    private TextView header;
    private TextView footer;
    /** Height of header and footer; pulling past it triggers. */
    private final int triggerHeight;
    private final int touchSlop;
    private int state = IDLE;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;
    private float downY;
    private float dragStartY;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        // Plain text tips stand in for the library's default header and footer, which are its own
        // animated views. Header or footer views given as XML children are not recognised: only
        // child 0 is treated as content.
        header = addTip(Gravity.TOP, "下拉刷新");
        footer = addTip(Gravity.BOTTOM, "上拉加载更多");
        moveTo(0);
    }

    private TextView addTip(int gravity, String text) {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(0xFF999999);
        tip.setText(text);
        addView(tip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, triggerHeight, gravity));
        return tip;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    header.setText(success ? "刷新完成" : "刷新失败");
                    state = IDLE;
                    animateTo(0);
                }
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    footer.setText("加载完成");
                    state = IDLE;
                    animateTo(0);
                }
            }
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDragIfPulled(ev);
                }
                if (dragDirection != 0) {
                    int pulled = (int) ((ev.getY() - dragStartY) / 2);
                    if (dragDirection > 0) {
                        moveTo(Math.max(0, Math.min(pulled, triggerHeight * 2)));
                        header.setText(offset >= triggerHeight ? "释放立即刷新" : "下拉刷新");
                    } else {
                        moveTo(Math.min(0, Math.max(pulled, -triggerHeight * 2)));
                        footer.setText(-offset >= triggerHeight ? "释放立即加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection > 0 && offset >= triggerHeight) {
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    animateTo(triggerHeight);
                    refreshListener.onRefresh(this);
                } else if (dragDirection < 0 && -offset >= triggerHeight) {
                    state = LOADING;
                    footer.setText("正在加载...");
                    animateTo(-triggerHeight);
                    loadMoreListener.onLoadMore(this);
                } else if (dragDirection != 0) {
                    animateTo(0);
                }
                dragDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a drag when the finger has moved past the slop and the content cannot scroll further that way. */
    private void startDragIfPulled(MotionEvent ev) {
        if (state != IDLE || content == null) {
            return;
        }
        float dy = ev.getY() - downY;
        float x = ev.getX() - content.getLeft();
        float y = ev.getY() - content.getTop() - content.getTranslationY();
        // A pull-down starts only once a refresh listener is set. The library lets the header be
        // pulled without one and ends such a refresh by itself. Loading also starts only on a pull
        // past triggerHeight, without the library's automatic load-more when the content reaches
        // its end.
        if (dy > touchSlop && refreshListener != null && !canScroll(content, -1, x, y)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null && !canScroll(content, 1, x, y)) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            dragStartY = ev.getY();
            if (animator != null) {
                animator.cancel();
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Whether {@code v} or a visible view of it under (x, y) can still scroll vertically in {@code direction}. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Shifts the content by {@code y} (down positive), with the header above it and the footer below it. */
    private void moveTo(int y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y - triggerHeight);
        footer.setTranslationY(y + triggerHeight);
    }
}
