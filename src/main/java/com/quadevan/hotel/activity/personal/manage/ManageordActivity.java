/*
 * Hosts a tabbed order list for the shop. initData calls initPage, which creates one
 * ManageOrderlistFragment per entry of types, passes its tab label as the "type" argument, and
 * puts the fragments in a view pager. A MagicIndicator navigator draws matching titles with a
 * green underline and is bound to the pager, so swipes and title taps stay in step. The order of
 * types therefore fixes both the fragment order and the title order.
 */
package com.quadevan.hotel.activity.personal.manage;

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
import com.quadevan.hotel.activity.personal.fragment.ManageOrderlistFragment;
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

public class ManageordActivity extends BaseFragmentActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;

    private List<Fragment> datas = new ArrayList<>();
    /**
     * Tab labels: all, awaiting shipment, awaiting receipt, completed. Each fragment receives the
     * label text itself as its type, not a numeric code.
     */
    private String[] types = {"全部", "待发货", "待收货", "已完成"};

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        // The immersive layout is applied to the title bar before the pages are built.
        setImmerseLayout(baseTitle.layout_title, false);
        initPage();

    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_orderlist;
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    private void initPage() {
        // Index i in datas must match index i in types, because tapping title i switches the pager
        // to page i.
        for (int i = 0; i < types.length; i++) {
            ManageOrderlistFragment fragment = new ManageOrderlistFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", types[i]);
            fragment.setArguments(bundle);
            datas.add(fragment);
        }
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), datas);
        viewpager.setAdapter(adapter);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from types, so it matches the number of pages added above.
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(getResources().getColor(R.color.black_33));
                title.setSelectedColor(getResources().getColor(R.color.green));
                title.setText(types[index]);
                // Each title takes an equal share of the first value from getScreenDisplay; for
                // example, 1080 split over four tabs gives 270 per title.
                title.setWidth(ScreenUtil.getScreenDisplay(ManageordActivity.this)[0] / types.length);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });

                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.green));
                // MODE_WRAP_CONTENT sizes the underline to the title's text rather than to the
                // whole tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);

                return indicator;
            }
        });
        magic.setNavigator(navigator);
        // Binding feeds the pager's scroll events to the indicator so that it follows swipes.
        ViewPagerHelper.bind(magic, viewpager);
    }
}
