/*
 * Shows one shop's header and its goods, split into one pager page per category. On start it
 * requests the shop by the id passed in the launching intent. The shared reply listener fills in
 * the image, name, sales line and favourite toggle, then builds one ShoppingFragment and one
 * indicator tab per category. Tapping the toggle posts save or delete depending on its current
 * state and remembers that choice in operateType. On a successful reply, the toggle is set from
 * that remembered choice. Both initData and addListener use the model created in initView, so
 * initView has to run first.
 */
package com.quadevan.hotel.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.activity.BaseFragmentActivity;
import com.quadevan.hotel.activity.home.fragment.ShoppingFragment;
import com.quadevan.hotel.entity.StoreInfoEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class StoreInfoActivity extends BaseFragmentActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar            baseTitle;
    @BindView(R.id.iv_store_img)
    ImageView               ivStoreImg;  //图片
    @BindView(R.id.tv_store_name)
    TextView                tvStoreName;  //店名
    @BindView(R.id.tv_sale_num)
    TextView                tvSaleNum;  //销售量和宝贝件数
    @BindView(R.id.magic)
    MagicIndicator          magic;
    @BindView(R.id.viewpager)
    ViewPager               viewpager;
    @BindView(R.id.ctv_collect)
    CheckedTextView         ctvCollect;
    /**
     * Sends every request on this screen; replies come back through the one listener set in
     * addListener, told apart by the integer tag.
     */
    private GoodsMode       mode;
    /**
     * Holds one page per category; initPage clears it before rebuilding so repeated loads don't
     * stack pages.
     */
    private List<Fragment>  datas     = new ArrayList<>();
    /**
     * Shop id from the intent, or empty when the extra is absent; also sent as objId when toggling
     * the favourite and passed to each page as shopId.
     */
    private String          id        = "";
    /**
     * Read by the DO_COLL_SHOP reply to decide the toggle's new state, because that reply is not
     * used to decide it.
     */
    private String          operateType = "";//最近一次发出的收藏操作
    /**
     * Categories from the store reply; entry i is both pager page i and indicator tab i.
     */
    private List<StoreInfoEntity.TypeBean> typeslist;

    @Override
    protected void initView() {
        mode = new GoodsMode(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        id = getIntent().getExtras().getString("id", "");
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("api-version","1");
        params.put("id", id);
        // The reply is handled in addListener under the GET_STORE_INFO tag.
        mode.sendGet(GoodsMode.GET_STORE_INFO, "http://203.0.113.40:9001/vegetables/app/shopApi/findShopById", (HashMap<String, String>) params,(HashMap<String, String>) header);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                if (GoodsMode.GET_STORE_INFO == tag) {
                    HttpResult<StoreInfoEntity> result = (HttpResult) data;
                    // State "1" means success; any other state only shows the server's message.
                    if ("1".equals(result.getState())) {
                        StoreInfoEntity entity = result.getData();
                        // headImg is a path relative to the server base, so it is appended here;
                        // the stub drawable is shown until the image loads.
                        ImageLoadUtils.showImageView(StoreInfoActivity.this, R.drawable.ic_stub, "http://203.0.113.40:9001/vegetables/"+entity.getHeadImg(), ivStoreImg);
                        tvStoreName.setText(entity.getShopName());
                        tvSaleNum.setText("销售量 " + entity.getTotalSales() + "\t\t" + "共" + entity.getGoodsNum() + "件宝贝");
                        // isCollect of "1" means the shop is already a favourite; the label then
                        // follows the checked state.
                        ctvCollect.setChecked("1".equals(entity.getIsCollect()));
                        ctvCollect.setText(ctvCollect.isChecked() ? "已收藏" : "收藏");
                        typeslist = entity.getType();
                        // Pages are built only when there is at least one category; otherwise the
                        // pager and indicator get no adapter.
                        if (typeslist!=null&&typeslist.size() > 0)
                            initPage();
                    } else
                        ToastUtils.showToast(result.getMsg(), 100);
                }else  if (GoodsMode.DO_COLL_SHOP == tag) {
                    HttpResult<StoreInfoEntity> result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        // The checked state comes from the operation that was sent, not the reply
                        // body; e.g. tapping while unchecked sends "save", and on success the box
                        // becomes checked and reads 已收藏.
                        ctvCollect.setChecked("save".equals(operateType));
                        ctvCollect.setText(ctvCollect.isChecked() ? "已收藏" : "收藏");
                    } else
                        ToastUtils.showToast(result.getMsg(), 100);
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                // Errors and the no-network case show the same string, and the toggle keeps its
                // state.
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.ctv_collect})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.ctv_collect:
                // type	：	商家收藏传0
                // operateType	：	收藏传save/取消收藏传delete
                operateType = ctvCollect.isChecked() ? "delete" : "save";
                Map<String, String> params = new HashMap<>();
                params.put("objId",id);
                params.put("type","0");
                params.put("operateType", operateType);
                Map<String, String> header = new HashMap<>();
                header.put("api-version","1");
                mode.sendPost(GoodsMode.DO_COLL_SHOP, "http://203.0.113.40:9001/vegetables/app/userCollectionApi/auth/changeCollection.app", (HashMap<String, String>) params,(HashMap<String, String>) header);
                break;
        }
    }

    /**
     * Builds the pages and tabs from typeslist. Each fragment gets its category id and the shop id
     * as arguments, and the indicator's count and titles are read from the same list so index i
     * matches in both.
     */
    private void initPage() {
        datas.clear();
        for(int i=0; i<typeslist.size();i++) {
            ShoppingFragment fragment= new ShoppingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("typeId",typeslist.get(i).getId());
            bundle.putString("shopId",id);
            fragment.setArguments(bundle);
            datas.add(fragment);
        }
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), datas);
        viewpager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded for null, although initPage is only called after a non-empty list was
                // checked.
                return typeslist == null ? 0 : typeslist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_33));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.green));
                simplePagerTitleView.setText(typeslist.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so a tap jumps the pager to the matching
                        // category page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.green));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager, so swiping moves the tab highlight and line.
        ViewPagerHelper.bind(magic, viewpager);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_home_storeinfo;
    }
}
