/*
 * Shows the order list as four swipeable tabs, one OrderlistFragment per entry in types, each
 * given its tab string under the "type" argument. initData calls initPage, which builds the
 * fragments into a view pager adapter and creates a MagicIndicator tab strip whose titles and
 * underline follow the pager. Tapping a title switches the pager, and an optional "page" extra
 * picks the starting tab. The title bar's left button goes back.
 */
package com.quadevan.hotel.activity.personal.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.hotel.activity.BaseFragmentActivity;
import com.quadevan.hotel.activity.personal.fragment.OrderlistFragment;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class OrderListActivity extends BaseFragmentActivity {


    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;

    private List<Fragment> datas = new ArrayList<>();

    /**
     * Array order sets both the fragment order and the tab order, and each string is both a tab
     * label and its fragment's "type" argument, so the two always match.
     */
    private String types[] = {"全部", "待发货", "待收货", "已完成"};

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_orderlist;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Uses the title bar's layout_title view, so it must run after Butter Knife has bound
        // baseTitle.
        setImmerseLayout(baseTitle.layout_title, false);
        initPage();
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_left) {
            onBackPressed();
        }
    }

    private void initPage() {
        // Builds one fragment per type in order, so index i in datas is tab i; title clicks and
        // the "page" extra depend on this.
        for (int i = 0; i < types.length; i++) {
            OrderlistFragment fragment = new OrderlistFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", types[i]);
            fragment.setArguments(bundle);
            datas.add(fragment);
        }
        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), datas);
        viewpager.setAdapter(commonViewPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 tabs if types were ever null; with the array above it is 4.
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_33));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.green));
                colorTransitionPagerTitleView.setText(types[index]);
                // Splits the first value from ScreenUtil.getScreenDisplay evenly across the tabs,
                // for example 1080 / 4 = 270 per title.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(OrderListActivity.this)[0] / types.length);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final index captured for this title is the pager page to show, since
                        // fragments were added in types order.
                        viewpager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.green));
                // In wrap-content mode the underline is as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes; title taps drive the pager through the
        // click listener above.
        ViewPagerHelper.bind(magic, viewpager);
        // The starting tab comes from an int "page" extra, defaulting to 0. It is set after
        // binding so the indicator shows the same tab.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int currentPosition = bundle.getInt("page", 0);
            viewpager.setCurrentItem(currentPosition);
        }
    }
}
