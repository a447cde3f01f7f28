/*
 * Search screen with two tabs, goods and shops, each a fragment in a ViewPagerCompat under a
 * MagicIndicator tab strip. The trimmed keyword from the EditText is sent to the current page's
 * fragment in two cases: when the keyboard's search action fires and when the selected page
 * changes. Switching tabs therefore reruns the search on the other tab, while an empty keyword
 * shows a toast instead. initView asks for the soft keyboard 100 ms after start, and initData
 * builds the pages through initPage. Both listeners call into shoppingFragment and storeFragment,
 * which only initPage creates.
 */
package com.quadevan.hotel.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.hotel.activity.BaseFragmentActivity;
import com.quadevan.hotel.activity.home.fragment.SearchShoppingFragment;
import com.quadevan.hotel.activity.home.fragment.SearchStoreFragment;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseFragmentActivity {

    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;
    @BindView(R.id.btn_search)
    EditText etSearch;
    @BindView(R.id.btn_cel)
    TextView btnCel;
    @BindView(R.id.magic)
    MagicIndicator magic;

    /**
     * The order must match the fragment order in initPage and the switch cases: index 0 is goods
     * and shoppingFragment, index 1 is shops and storeFragment.
     */
    private String[] types = {"商品", "商铺"};
    private List<Fragment> datas = new ArrayList<>();
    private SearchShoppingFragment shoppingFragment;
    private SearchStoreFragment storeFragment;

    @Override
    protected void initView() {
        // The TimerTask runs once, 100 ms later, on the Timer's own thread rather than on the UI
        // thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 100);
    }

    @Override
    protected void initData() {
        setImmerseLayout(layoutTitle, false);
        initPage();
    }

    @Override
    protected void addListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Trimming makes a keyword of only spaces count as empty, so it shows the toast.
                String keyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Case 0 searches goods and case 1 searches shops; any other index sends
                    // nothing.
                    switch (viewpager.getCurrentItem()) {
                        case 0:
                            shoppingFragment.searchGoods(keyword);
                            break;
                        case 1:
                            storeFragment.searchStore(keyword);
                            break;
                    }
                }else {
                    ToastUtils.showToast("请输入关键词",100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true); other actions return
                // false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the keyword is read and the search is sent.
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        switch (viewpager.getCurrentItem()) {
                            case 0:
                                shoppingFragment.searchGoods(keyword);
                                break;
                            case 1:
                                storeFragment.searchStore(keyword);
                                break;
                        }
                    }else {
                        ToastUtils.showToast("请输入关键词",100);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The cancel button leaves the screen through the normal back handling.
     */
    @OnClick(R.id.btn_cel)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cel:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds both fragments in tab order, hands them to the pager adapter, then attaches a
     * navigator with one title per entry in types. ViewPagerHelper.bind makes the indicator follow
     * the pager's scrolling and selection.
     */
    private void initPage() {
        shoppingFragment = new SearchShoppingFragment();
        storeFragment = new SearchStoreFragment();
        datas.add(shoppingFragment);
        datas.add(storeFragment);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), datas);
        viewpager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the two entries in types, this returns 2.
                return types == null ? 0 : types.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(getResources().getColor(R.color.black_33));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.green));
                pagerTitleView.setText(types[index]);
                // Each title gets an equal share of the first value from
                // ScreenUtil.getScreenDisplay; for example 1080 / 2 gives 540 per tab.
                pagerTitleView.setWidth(ScreenUtil.getScreenDisplay(SearchActivity.this)[0] / types.length);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a different page fires onPageSelected, so tapping a tab also
                        // reruns the search for the current keyword.
                        viewpager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.green));
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, viewpager);
    }

    /**
     * 获取输入数据
     */
    public String getSearchText() {
        // Unlike the listeners, this returns the text untrimmed; appending "" turns the Editable
        // into a String.
        return etSearch.getText() + "";
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_search;
    }
}
