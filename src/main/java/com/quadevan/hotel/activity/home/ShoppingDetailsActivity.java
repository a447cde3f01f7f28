/*
 * Shows one product's detail screen. initData requests the goods record for the "id" extra, and
 * the success callback registered in addListener fills in the price, sales, name, image banner,
 * collect state, shop card, recommended grid, optional video and HTML description. Pull-to-refresh
 * sends the same request again, and each successful reply drops the cached spec dialog so it is
 * rebuilt from the new record. The collect, add-to-cart and buy buttons need a stored "u_token"
 * and open login without one; cart and buy go through a spec dialog whose callback reads the
 * shared tag field to choose between posting to the cart and opening order confirmation. Every
 * network reply arrives at one listener and is routed by its GoodsMode tag constant.
 */
package com.quadevan.hotel.activity.home;

import android.content.Context;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.activity.BaseAppCompatActivity;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.hotel.entity.GoodsdetailsEntity;
import com.quadevan.hotel.model.GoodsMode;
import com.quadevan.hotel.sku.ProductSkuDialog;
import com.quadevan.hotel.util.TxVideoPlayerController;
import com.quadevan.shop88.R;
import com.wuhenzhizao.sku.bean.Sku;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.ImgDetailsactivity;

/**
 * 商品详情
 */
public class ShoppingDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.player)
    NiceVideoPlayer player;
    @BindView(R.id.loop_viewpager)
    MZBannerView viewpager;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.gv_list)
    MyGridView gvList;
    @BindView(R.id.iv_store_img)
    ImageView ivStoreImg;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_sale_total)
    TextView tvSaleTotal;
    @BindView(R.id.btn_Collection)
    CheckedTextView btnCollection;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_shopping_name)
    TextView tvShoppingName;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Grid adapter over datas; it is given the server's recommend list through refreshData after
     * each successful load.
     */
    private SpecialAdapter adapter;
    private GoodsMode mode;
    /**
     * Starts as an empty list for the adapter and is replaced by the server's recommend list on
     * each load. Item clicks index into it by grid position, so it must match what the adapter
     * shows.
     */
    private List<GoodsdetailsEntity.RecommendListBean> datas = new ArrayList<>();
    /**
     * shopId comes from the shop info and is used only by the go-to-store button, so it stays ""
     * when the reply has no shop info. id comes from the intent and is sent in every fetch and
     * collect request.
     */
    private String shopId = "", id = "";
    /**
     * Last record loaded with state "1"; null before the first load. The cart and buy buttons do
     * nothing while it is null, and the spec dialog and video cover read from it.
     */
    private GoodsdetailsEntity details;

    @Override
    protected void initView() {
        // One GoodsMode serves every request on this screen, and the single listener set in
        // addListener receives all of their replies.
        mode = new GoodsMode(this);
    }

    @Override
    protected void initData() {
        // The banner height is the first entry of ScreenUtil.getScreenDisplay, the same value the
        // recommended grid uses to size its images.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenDisplay(this)[0]);
        viewpager.setLayoutParams(params);
        initBanner();
        // The whole record, including the recommend list, comes in one response, so only
        // pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        adapter = new SpecialAdapter(this, datas, R.layout.item_special_list);
        gvList.setAdapter(adapter);
        setImmerseLayout(baseTitle.layout_title, false);
        // A missing "id" extra becomes "", which later blocks the collect and go-to-store buttons.
        id = getIntent().getExtras().getString("id", "");

        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        Map<String, String> header = new HashMap<>();
        header.put("api-version", "1");
        // The GET_GOODS_INFO tag sends the reply to the detail-filling branch of the listener;
        // onRefresh builds the same request.
        mode.sendGet(GoodsMode.GET_GOODS_INFO, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsInfo", (HashMap<String, String>) maps, (HashMap<String, String>) header);
    }

    @Override
    protected void addListener() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded.
                handler.cancel();// Android默认的处理方式
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing the
                // URL elsewhere.
                return false;//返回false
            }
        });

        //推荐商品点击
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated quick taps are dropped so one tap opens only one new detail screen.
                if (!FastDoubleClick.isValidClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", datas.get(position).getId());
                // Opens another instance of this same activity for the recommended item.
                mystartActivity(ShoppingDetailsActivity.class, bundle);
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int tag) {
                // The tag tells the three requests apart, and for each one a state of "1" means
                // success.
                if (GoodsMode.GET_GOODS_INFO == tag) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        details = (GoodsdetailsEntity) result.getData();
                        // Cleared before the null check, so even an empty reply forces the next
                        // spec dialog to be rebuilt.
                        dialog = null;// 规格弹窗按新数据重建
                        if (details == null) {
                            return;
                        }
                        // When isNorms is "1" the product has specs, so the lowest price is shown;
                        // for example, specs at 5 and 8 show ￥5.
                        if ("1".equals(details.getIsNorms())) {
                            tvPrice.setText("￥" + details.getMinPrice());
                        } else {
                            tvPrice.setText("￥" + details.getPrice());
                        }
                        // The price text, which starts with ￥, is rebuilt as a span by
                        // changePartTextSize with size 14 and positions 0 and 1.
                        SpannableStringBuilder builder = StringUtils.changePartTextSize(ShoppingDetailsActivity.this, tvPrice.getText() + "", 14, 0, 1);
                        tvPrice.setText(builder);
                        tvSaleNum.setText("已售" + details.getSales() + "件");
                        tvShoppingName.setText(details.getCommodityName());
                        // imgList is a comma-separated list of relative paths, so "a.jpg,b.jpg"
                        // gives two banner pages; BannerViewHolder adds the server prefix.
                        String[] split = details.getImgList().split(",");
                        setBanner(Arrays.asList(split));
                        // The collect state comes from the server, and the button label always
                        // follows the checked state.
                        btnCollection.setChecked("1".equals(details.getIsCollect()));
                        btnCollection.setText(!btnCollection.isChecked() ? "收藏" : "已收藏");
                        GoodsdetailsEntity.ShopInfoBean shopInfo = details.getShopInfo();
                        if (shopInfo != null) {
                            ImageLoadUtils.showImageView(ShoppingDetailsActivity.this, R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + shopInfo.getHeadImg(), ivStoreImg);
                            shopId = shopInfo.getId();
                            tvStoreName.setText(shopInfo.getShopName());
                            tvSaleTotal.setText("销售量 " + shopInfo.getTotalSales() + "\t\t共" + shopInfo.getGoodsNum() + "件宝贝");
                        }
                        // datas is replaced here. The grid and its label are shown only for a
                        // non-empty list and hidden when the list is null or empty.
                        datas = details.getRecommendList();
                        if (datas != null && datas.size() > 0) {
                            gvList.setVisibility(View.VISIBLE);
                            tvTuijian.setVisibility(View.VISIBLE);
                            adapter.refreshData(datas);
                        } else {
                            gvList.setVisibility(View.GONE);
                            tvTuijian.setVisibility(View.GONE);
                        }
                        String video = details.getVideo();
                        // The video path is relative. The player is set up and shown only when the
                        // path is non-empty.
                        if (!TextUtils.isEmpty(video)) {
                            initPlayer("http://203.0.113.10:9001/vegetables/" + video);
                            player.setVisibility(View.VISIBLE);
                        } else {
                            player.setVisibility(View.GONE);
                        }
                        // The detail field is an HTML fragment that getHtmlData wraps in a full
                        // page.
                        initWebView(details.getDetail());
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (GoodsMode.DO_COLL_SHOP == tag) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        // The request sent "delete" or "save" from the state before the tap, so on
                        // success the local state is flipped rather than reloaded.
                        btnCollection.setChecked(!btnCollection.isChecked());
                        btnCollection.setText(!btnCollection.isChecked() ? "收藏" : "已收藏");
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (GoodsMode.DO_ADD_SHOPCAR == tag) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        ToastUtils.showToast("添加购物车成功！", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int tag) {
                // Both a failed request and a no-network callback show the same no-network
                // message.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed delay whatever the reply, and the new data
                // arrives later through the listener.
                refreshlayout.finishRefresh(1500, true);
                Map<String, String> maps = new HashMap<>();
                maps.put("id", id);
                Map<String, String> header = new HashMap<>();
                header.put("api-version", "1");
                mode.sendGet(GoodsMode.GET_GOODS_INFO, "http://203.0.113.10:9001/vegetables/goodsApi/findGoodsInfo", (HashMap<String, String>) maps, (HashMap<String, String>) header);
            }
        });
    }

    /**
     * Runs for each load that has a video. It reads details.getVideoImg for the cover, so details
     * must already be set.
     */
    private void initPlayer(String url) {
        player.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer
        player.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.imageView().setImageResource(R.color.bgColor);
        controller.setTitle("88易购");
        ImageLoadUtils.showImageView(this, R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + details.getVideoImg(), controller.imageView());
        player.setController(controller);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_shoppingdetails;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player held by the shared manager when the screen stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The manager may consume the back press, for example to leave full screen, and in that
        // case the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @OnClick({R.id.btn_title_left, R.id.btn_Collection, R.id.btn_addCar, R.id.btn_buy, R.id.btn_goto})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_Collection:
                // Collecting needs a goods id.
                if (TextUtils.isEmpty(id))
                    return;
                // An empty stored token means the user is not logged in, so login opens instead.
                if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("u_token", ""))) {
                    mystartActivity(LoginTwoActivity.class);
                    return;
                }
                String s;
                // Checked means already collected, so this tap sends "delete".
                if (btnCollection.isChecked()) {
                    s = "delete";
                } else {
                    s = "save";
                }
                Map<String, String> maps = new HashMap<>();
                maps.put("objId", id);
                maps.put("type", "1");
                maps.put("operateType", s);
                Map<String, String> header = new HashMap<>();
                header.put("api-version", "1");
                mode.sendPost(GoodsMode.DO_COLL_SHOP, "http://203.0.113.10:9001/vegetables/app/userCollectionApi/auth/changeCollection.app", (HashMap<String, String>) maps, (HashMap<String, String>) header);
                break;
            case R.id.btn_addCar:
                if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("u_token", ""))) {
                    mystartActivity(LoginTwoActivity.class);
                    return;
                }
                if (details != null) {
                    // tag must be set before the dialog opens, because the cached dialog's
                    // callback reads it only when the user confirms.
                    tag = "addcar";
                    showSkuDialog();
                }
                break;
            case R.id.btn_buy:
                if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam("u_token", ""))) {
                    mystartActivity(LoginTwoActivity.class);
                    return;
                }
                if (details != null) {
                    tag = "buy";
                    showSkuDialog();
                }
                break;
            case R.id.btn_goto:
                if (TextUtils.isEmpty(id))
                    return;
                if (!FastDoubleClick.isValidClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Only id is checked, so shopId may still be "" here when the reply had no shop
                // info.
                bundle.putString("id", shopId);
                mystartActivity(StoreInfoActivity.class, bundle);
                break;
        }
    }

    /**
     * Either "addcar" or "buy", set by the last button tapped and read in the spec dialog
     * callback.
     */
    private String tag = "addcar";

    /**
     * Built lazily and reused across taps; the success handler nulls it so the next one gets the
     * fresh record.
     */
    private ProductSkuDialog dialog = null;

    private void showSkuDialog() {
        // setData binds the details current at construction, which is why each reload has to
        // discard the dialog.
        if (dialog == null) {
            dialog = new ProductSkuDialog(this);
            dialog.setData(details, new ProductSkuDialog.Callback() {
                @Override
                public void onAdded(final Sku sku, final int number) {
                    if ("addcar".equals(tag)) {
                        // Products with specs send the chosen sku id, and plain products send the
                        // record's own productId.
                        if ("1".equals(details.getIsNorms())) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("productId", sku.getId());
                            maps.put("number", number + "");
                            Map<String, String> header = new HashMap<>();
                            header.put("api-version", "1");
                            mode.sendPost(GoodsMode.DO_ADD_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/saveShopCar", (HashMap<String, String>) maps, (HashMap<String, String>) header);
                        } else {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("productId", details.getProductId());
                            maps.put("number", number + "");
                            Map<String, String> header = new HashMap<>();
                            header.put("api-version", "1");
                            mode.sendPost(GoodsMode.DO_ADD_SHOPCAR, "http://203.0.113.10:9001/vegetables/auth/shopCar/saveShopCar", (HashMap<String, String>) maps, (HashMap<String, String>) header);
                        }
                    } else {
                        // The buy path passes the same productId choice and the quantity as a
                        // string to order confirmation.
                        if ("1".equals(details.getIsNorms())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("number", number + "");
                            bundle.putSerializable("productId", sku.getId());
                            mystartActivity(ConfirmOrderActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("number", number + "");
                            bundle.putSerializable("productId", details.getProductId());
                            mystartActivity(ConfirmOrderActivity.class, bundle);
                        }
                    }
                }
            });
        }
        dialog.show();
    }

    private void initBanner() {
        // Sets the autoplay delay, the centered indicator and the page-change duration; setBanner
        // starts playback.
        viewpager.setDelayedTime(3000);
        viewpager.setIndicatorVisible(true);
        viewpager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewpager.setDuration(1000);
    }

    private void setBanner(List<String> urls) {
        // Bundle.putStringArrayList needs an ArrayList, while Arrays.asList only gives a List, so
        // the paths are copied.
        final ArrayList<String> imgslist = new ArrayList<>();
        for (String url : urls) {
            imgslist.add(url);
        }
        viewpager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                if (!FastDoubleClick.isValidClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The tapped page index lets the viewer open at that image; the paths are passed
                // without the server prefix.
                bundle.putInt("index", i);
                bundle.putStringArrayList("image", imgslist);
                mystartActivity(ImgDetailsactivity.class, bundle);
            }
        });
        viewpager.setPages(urls, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts autoplay after the pages are set.
        viewpager.start();
    }

    //banner
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Each banner page inflates its own view and keeps its ImageView for onBind.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            // Banner paths are relative, so the server base is put before them.
            ImageLoadUtils.showImageView(ShoppingDetailsActivity.this, R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + url, imageView);
        }
    }

    private class SpecialAdapter extends CommonAdapter<GoodsdetailsEntity.RecommendListBean> {
        public SpecialAdapter(Context context, List<GoodsdetailsEntity.RecommendListBean> mDatas, int layoutid) {
            super(context, mDatas, layoutid);
        }

        @Override
        public void convert(ViewHolder holder, GoodsdetailsEntity.RecommendListBean item) {
            TextView tv_old_price = (TextView) holder.getView(R.id.tv_old_price);
            // The strike-through marks the original price.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
            ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
            // Sets each image's height to half of the screen value minus 35dp. For example, with
            // 1080 and 35dp equal to 105px, the height is (1080 − 105) / 2 = 487 after integer
            // division.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenDisplay(ShoppingDetailsActivity.this)[0] - DisplayUtil.dip2px(ShoppingDetailsActivity.this, 35)) / 2);
            iv_image.setLayoutParams(params);
            holder.setImageByUrl(R.id.iv_image, "http://203.0.113.10:9001/vegetables/" + item.getTitle_img());
            holder.setText(R.id.tv_name, item.getCommodity_name());
            holder.setText(R.id.tv_price, "￥" + item.getMinPrice());
            holder.setText(R.id.tv_buy_num, item.getSales() + "人购买");

            String s = item.getOrgin_price();
            if (!TextUtils.isEmpty(s)) {
                // The original price is shown only when it parses above zero, so "0" or "0.00"
                // hides it, as does an empty value.
                if (Float.parseFloat(s) > 0) {
                    tv_old_price.setText("￥" + s);
                    tv_old_price.setVisibility(View.VISIBLE);
                } else {
                    tv_old_price.setVisibility(View.GONE);
                }
            } else {
                tv_old_price.setVisibility(View.GONE);
            }

        }
    }

    private void initWebView(String data) {
        // Turns off the WebView's own scrolling and scrollbars so the description scrolls with the
        // rest of the page.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // Further settings are made through the same WebSettings object that JavaScript was
        // enabled on.
        WebSettings webSettings = webView.getSettings();
        // 设置文本编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A wide viewport, overview mode and single-column layout together fit the content to the
        // view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Zoom is turned off to match the user-scalable=no viewport in getHtmlData.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // The fragment is loaded as an inline UTF-8 text/html string, not fetched from a URL.
        webView.loadDataWithBaseURL("", getHtmlData(data), "text/html", "UTF-8", "");
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta and the img max-width rule scale description images to the screen
        // width, and the body margin and padding are zero.
        String head = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + " <style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head><body style=\"margin: 0; padding: 0\">";
        String end = "</body></html>";
        // The server's HTML is placed between the head and the end as it is, with no escaping.
        return head + bodyHTML + end;
    }

}
