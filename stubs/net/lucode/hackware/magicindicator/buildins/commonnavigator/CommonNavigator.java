// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator (MagicIndicator library): a scrollable row of titles over an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's navigator, this one does not watch its adapter for changes, so the titles
 * change only when setAdapter runs again.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout holder;
    private final LinearLayout titleContainer;
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder = new FrameLayout(context);
        scrollView.addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    /** Builds one title per page, and the indicator behind them, then selects the first page. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        holder.removeAllViews();
        titleContainer.removeAllViews();
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            holder.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        holder.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    /** Shows {@code index} as selected, moves the indicator under it and scrolls it to the middle. */
    public void onPageSelected(int index) {
        int count = titleContainer.getChildCount();
        if (index >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        final View selected = titleContainer.getChildAt(index);
        if (indicator != null) {
            indicator.onPageSelected(selected);
        }
        post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(selected.getLeft() - (scrollView.getWidth() - selected.getWidth()) / 2, 0);
            }
        });
    }
}
