/*
 * Banner view that stacks a ViewPager and a bottom row of dot indicators in a FrameLayout, both
 * built in code. For more than one item, setPages installs an adapter that reports the item count
 * times LOOP_MULTIPLE and starts near the middle. Modulo arithmetic maps each page to a data
 * index, so the user can swipe either way for a long time. Auto-play is a Runnable on the Handler
 * that advances one page and reposts itself; start, pause, touch events and window attach/detach
 * add or remove it. The pager's Scroller is swapped by reflection so page animations take
 * mDuration.
 */
package com.common.myapplibrary.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager加底部圆点指示器，在代码中创建
 * setPages设置数据和页面，start开始自动轮播，pause暂停
 * 多于一页时可无限循环
 */
public class MZBannerView<T> extends FrameLayout {
    /**
     * 多于一页时，页数为数据条数的倍数，从中间开始，左右都可以一直滑动
     */
    private static final int LOOP_MULTIPLE = 500;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    private List<View> mIndicators = new ArrayList<>();
    private List<T> mDatas = new ArrayList<>();
    /**
     * Called once per page the adapter instantiates, to get a fresh holder.
     */
    private MZHolderCreator<? extends MZViewHolder<T>> mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private Handler mHandler = new Handler();
    /**
     * Also sets the wait before the first advance after start and after a touch ends.
     */
    private int mDelayedTime = 3000;//轮播间隔
    private int mDuration = 800;//翻页动画时间
    /**
     * Records that auto-play was requested, so touch handling and reattachment know whether to
     * resume it.
     */
    private boolean mIsAutoPlay = false;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // With one item or none the page stays put, but the runnable still reposts itself, so
            // data set later starts paging without another start call.
            if (mDatas.size() > 1) {
                // Moves one page forward with animation; because pages loop through the data by
                // modulo, the step after the last item shows item 0.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        // The pager is added first, so the indicator row added next draws over it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtil.dip2px(context, 10);
        mIndicatorContainer.setPadding(padding, padding, padding, padding);
        addView(mIndicatorContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with 3 items, page 751 lights dot 751 % 3 = 1.
                updateIndicator(position % mDatas.size());
            }
        });
        initScroller();
    }

    /**
     * 替换ViewPager的Scroller，使翻页动画时间为mDuration
     */
    private void initScroller() {
        try {
            // Reflection reaches ViewPager's private mScroller and sInterpolator, so the pager
            // keeps its own easing curve and only the duration changes.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration asked for is ignored and mDuration is read on each scroll, so
                    // setDuration also affects later pages.
                    super.startScroll(startX, startY, dx, dy, mDuration);
                }
            });
        } catch (Exception e) {
            // If the fields cannot be reached, the stack trace is printed and the pager keeps its
            // default animation.
            e.printStackTrace();
        }
    }

    /**
     * 设置数据和页面
     *
     * @param datas   每页的数据
     * @param creator 为每一页创建ViewHolder
     */
    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        // The list is stored as given, not copied.
        mDatas = datas;
        mHolderCreator = creator;
        mViewPager.setAdapter(new BannerAdapter());
        if (mDatas.size() > 1) {
            // Example: 3 items give 1500 pages; middle is 750, and 750 - 750 % 3 = 750, a page
            // that maps to item 0 with 750 pages on each side.
            int middle = mDatas.size() * LOOP_MULTIPLE / 2;
            // false jumps to the start page without animation.
            mViewPager.setCurrentItem(middle - middle % mDatas.size(), false);
        }
        // Dots are rebuilt after the current item is set, so the highlighted dot matches the
        // starting page.
        initIndicator();
    }

    private void initIndicator() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        // Each dot is 6dp square with 3dp of margin on each side.
        int size = DisplayUtil.dip2px(getContext(), 6);
        int margin = DisplayUtil.dip2px(getContext(), 3);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            mIndicatorContainer.addView(dot, params);
            mIndicators.add(dot);
        }
        // The guard avoids a modulo by zero for an empty list.
        if (mDatas.size() > 0) {
            updateIndicator(mViewPager.getCurrentItem() % mDatas.size());
        }
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mIndicators.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // A new oval drawable per dot on every update: solid white for the current dot and
            // translucent white for the rest.
            drawable.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            mIndicators.get(i).setBackground(drawable);
        }
    }

    /**
     * 开始自动轮播，未设置数据时也可调用，设置数据后开始翻页
     */
    public void start() {
        mIsAutoPlay = true;
        // Removing first keeps at most one post pending, so repeated start calls do not speed up
        // the rotation.
        mHandler.removeCallbacks(mLoopRunnable);
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    /**
     * 暂停自动轮播
     */
    public void pause() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /**
     * 手指按下时停止翻页，抬起后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pause paging only while auto-play is on; the event still reaches the pager
        // through super.
        if (mIsAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Cancelling on ACTION_DOWN keeps the page from moving under the finger.
                mHandler.removeCallbacks(mLoopRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mLoopRunnable);
                // Release or cancel waits the full delay again before the next advance.
                mHandler.postDelayed(mLoopRunnable, mDelayedTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation while detached; mIsAutoPlay stays set, so onAttachedToWindow restarts
        // it.
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoPlay) {
            start();
        }
    }

    /**
     * 设置轮播间隔（毫秒）
     */
    public void setDelayedTime(int delayedTime) {
        // Takes effect from the next post on.
        mDelayedTime = delayedTime;
    }

    /**
     * 设置翻页动画时间（毫秒）
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign indicatorAlign) {
        // Relies on the FrameLayout params set in init; the new gravity is applied through
        // setLayoutParams.
        LayoutParams params = (LayoutParams) mIndicatorContainer.getLayoutParams();
        if (indicatorAlign == IndicatorAlign.LEFT) {
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (indicatorAlign == IndicatorAlign.RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        mIndicatorContainer.setLayoutParams(params);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    /**
     * 指示器位置
     */
    public enum IndicatorAlign {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * 页面点击回调，position为数据中的位置
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one item gives size times 500 pages, e.g. 4 items give 2000; with 0 or 1
            // item the count is the plain size and there is no loop.
            return mDatas.size() > 1 ? mDatas.size() * LOOP_MULTIPLE : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the loop page back to a data index, e.g. page 1501 with 3 items gives 1501 % 3
            // = 1.
            final int realPosition = position % mDatas.size();
            // A new holder and view are made for every instantiated page; views are not reused.
            MZViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // The listener receives the data index, not the pager page.
                        mBannerPageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, which is why isViewFromObject
            // compares by identity.
            container.removeView((View) object);
        }
    }
}
