/*
 * Builds the shop home screen: a rotating banner, a scrolling notice line, a paged grid of
 * category icons with dot indicators, and a grid of promotional products with pull-to-refresh and
 * paging. initData sends two GET requests through a HomeMode. The single listener set in
 * addListener routes each reply by request code: home info fills the banner, notice, message dot
 * and menu, while promotion replies fill or extend the product grid. pageIndex and totalPage are
 * shared by that listener, the load-more and refresh callbacks and the error handler. The banner,
 * notice and product grid open detail, web or store screens from their click handlers.
 */
package com.quadevan.hotel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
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
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyGridView;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.hotel.activity.WebInfoActivity;
import com.quadevan.hotel.activity.home.MessageMainActivity;
import com.quadevan.hotel.activity.home.SearchActivity;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.activity.home.StoreInfoActivity;
import com.quadevan.hotel.entity.HomeSalesEntity;
import com.quadevan.hotel.entity.HomeinfoEntity;
import com.quadevan.hotel.model.HomeMode;
import com.quadevan.hotel.page.MudeFrament;
import com.quadevan.hotel.page.SimplePageAdapter;
import com.quadevan.hotel.page.TagList;
import com.quadevan.hotel.view.VerticalTextview;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class HomeFragment extends BaseFrament {
    /**
     * Passed by initData to setImmerseLayout.
     */
    @BindView(R.id.layout_title)
    FrameLayout title;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.loop_viewpager)
    MZBannerView viewpager;   //轮播图

    /**
     * Made visible only when the home info reply carries a message count above zero; otherwise it
     * is set INVISIBLE, so it still keeps its space in the layout.
     */
    @BindView(R.id.view_point)
    View viewPoint;        //消息小红点
    /**
     * Shows msgData; its click positions index boardBeans, the list msgData is rebuilt from in the
     * same order.
     */
    @BindView(R.id.sc_textview)
    VerticalTextview scTextview;
    @BindView(R.id.viewpager)
    ViewPagerCompat menuPager;
    @BindView(R.id.layout_point)
    LinearLayout layout_point;
    @BindView(R.id.gv_list)
    MyGridView gvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * One indicator dot per menu page. onPageSelected indexes this list by page position, so
     * initModule must rebuild it together with the pager adapter.
     */
    private List<ImageView> imgs = new ArrayList<>();     //存放小圆点图像
    /**
     * Notice lines for scTextview; the constructor adds two default entries, and the whole list is
     * replaced whenever a reply brings board data.
     */
    private List<String> msgData = new ArrayList<>();

    /**
     * Menu entries built from the reply's type list; cleared first so a second reply does not
     * append to the first.
     */
    private List<TagList> tagList=new ArrayList<>();

    /**
     * Sends every request of this screen and hands the replies to the listener set in addListener;
     * created in initView, which must run before initData and addListener because both dereference
     * it.
     */
    private HomeMode mode;

    /**
     * Backing list handed to SpecialAdapter; the grid click handler reads the product id from it
     * by position.
     */
    private List<HomeSalesEntity.Saleslist> datas=new ArrayList<>();
    private SpecialAdapter adapter=null;
    /**
     * Menu entries per pager page, used by initModule to work out the page count.
     */
    public static final int PAGE_SIZE=8;

    /**
     * 1-based number of the last promotion page requested; load-more advances it, refresh resets
     * it to 1, and a failed load-more steps it back.
     */
    private int pageIndex=1;
    private int pageSize=10;
    /**
     * Page count from the latest promotion reply; it stays 0 until one arrives, so
     * pageIndex<totalPage is false and load-more requests nothing before then.
     */
    private int totalPage=0;

    public HomeFragment() {
        //默认公告内容
        msgData.add("最新商品正在打折！");
        msgData.add("十一国庆黄金周大甩卖，买一送一优惠多多！");
    }

    @Override
    protected void initView() {
        mode=new HomeMode(getActivity());
    }

    @Override
    protected void initData() {
        setImmerseLayout(title, false);
        // Configures and starts the notice scroller before any board data exists.
        initshowText();
        adapter=new SpecialAdapter(getActivity(),datas,R.layout.item_special_list);
        gvList.setAdapter(adapter);
        //获取首页分类信息
        Map<String, String> header=new HashMap<>();
        header.put("api-version","1");
        // The home info request sends only the api-version header and no query parameters.
        mode.sendGet(HomeMode.GET_HOME_INFO, "http://203.0.113.10:9001/vegetables/homeApi/findHomePage", null, (HashMap<String, String>) header);
        //获得 特价清单
        HashMap<String, String> params = new HashMap<>();
        // The first promotion page is requested with pageIndex 1 and pageSize 10.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        header=new HashMap<>();
        header.put("api-version","1");
        mode.sendGet(HomeMode.GET_HOME_SALES, "http://203.0.113.10:9001/vegetables/goodsApi/findPromotionGoodsList", params, (HashMap<String, String>) header);


    }

    /**
     * Latest banner and board lists from the home info reply; null until one arrives, and read
     * later by the banner and notice click handlers.
     */
    private List<HomeinfoEntity.BannerBean> banner=null;
    private List<HomeinfoEntity.BoardBean> boardBeans=null;
    //初始化监听事件
    @Override
    protected void addListener() {
        // Every click handler in this class goes on only when FastDoubleClick.isValidClick()
        // returns true.
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!FastDoubleClick.isValidClick()) return;
                Bundle bundle=new Bundle();
                bundle.putString("id", datas.get(position).getId());
                mystartActivity(ShoppingDetailsActivity.class,bundle);
            }
        });
        menuPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Focuses the selected dot and blurs all others; e.g. with three dots and position
                // 1, dot 1 gets page_dian_focus while dots 0 and 2 get page_dian_blur.
                imgs.get(position).setBackgroundResource(R.drawable.page_dian_focus);
                for (int i = 0; i < imgs.size(); i++) {
                    if (position != i)
                        imgs.get(i).setBackgroundResource(R.drawable.page_dian_blur);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object result, int requestCode) {
                // A refresh drops the replies still pending, so a promotion reply is for
                // pageIndex: a page-2 response appends and a refresh response replaces.
                if(HomeMode.GET_HOME_SALES==requestCode){
                    HttpResult<HomeSalesEntity> objectHttpResult = (HttpResult<HomeSalesEntity>) result;
                    // State "1" marks success; any other state shows the server's message instead.
                    if ("1".equals(objectHttpResult.getState())){
                        List<HomeSalesEntity.Saleslist> datalist = objectHttpResult.getData().getData();
                        // totalPage is taken from every successful reply, even one whose item list
                        // is null, which then leaves the grid unchanged.
                        totalPage=objectHttpResult.getData().getTotalPages();
                        if (datalist != null) {
                            // With pageSize 10, page 1 replaces the grid with its items, while
                            // page 2 puts items 11 to 20 after the first ten.
                            if (1 == pageIndex) {
                                adapter.setData(datalist);
                            } else {
                                adapter.addData(datalist);
                            }
                        }

                    }else {
                        ToastUtils.showToast(objectHttpResult.getMsg(),100);
                    }

                }else if(HomeMode.GET_HOME_INFO==requestCode){


                    HttpResult<HomeinfoEntity> objectHttpResult = (HttpResult<HomeinfoEntity>) result;
                    if ("1".equals(objectHttpResult.getState())){
                        // A successful reply with no data leaves the banner, dot, notice and menu
                        // as they were.
                        if(objectHttpResult.getData()==null){
                            return;

                        }
                        banner = objectHttpResult.getData().getBanner();
                        String newMessage = objectHttpResult.getData().getNewMessage();
                        boardBeans = objectHttpResult.getData().getBoard();
                        List<HomeinfoEntity.TypeBean> type = objectHttpResult.getData().getType();
                        //轮播图
                        if (banner != null&&banner.size()>0) {
                            initBanner();
                            setBanner(banner);
                        }
                        //消息小红点显示
                        if(!TextUtils.isEmpty(newMessage)&&Integer.parseInt(newMessage)>0){
                            viewPoint.setVisibility(View.VISIBLE);
                        }else{
                            viewPoint.setVisibility(View.INVISIBLE);
                        }
                        //滚动公告
                        if(boardBeans!=null){
                            // Server notices replace the defaults entirely, one line per board
                            // entry, in the entries' order.
                            msgData.clear();
                            for(int i=0;i<boardBeans.size();i++){
                                msgData.add(boardBeans.get(i).getShowContent());
                            }
                            scTextview.setTextList(msgData);
                        }
                        //菜单
                        if(type!=null){
                            initMenu(type);
                        }

                    }else {
                        ToastUtils.showToast(objectHttpResult.getMsg(),100);
                    }

                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                // E.g. a failed request for page 3 sets pageIndex back to 2, so the next load-more
                // asks for page 3 again; a failure on page 1 or on home info leaves pageIndex as
                // it is.
                if (HomeMode.GET_HOME_SALES == requestCode && pageIndex > 1) pageIndex--;// 加载更多失败，下次重取这一页
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }

            @Override
            public void onNet() {
                // Called with no request code, so it only shows the no-network message.
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the next page only while pages remain; e.g. with totalPage 3, two calls
                // ask for pages 2 and 3, and a third call just ends the load-more animation.
                if(pageIndex<totalPage){
                    pageIndex++;
                    Map<String, String> params = new HashMap<>();
                    params.put("pageIndex", pageIndex + "");
                    params.put("pageSize", pageSize + "");
                    Map<String, String> header = new HashMap<>();
                    header.put("api-version", "1");
                    mode.sendGet(HomeMode.GET_HOME_SALES, "http://203.0.113.10:9001/vegetables/goodsApi/findPromotionGoodsList", (HashMap<String, String>) params, (HashMap<String, String>) header);
                    // The load-more indicator closes after a fixed delay rather than when the
                    // reply arrives.
                    refreshlayout.finishLoadMore(1500);
                }else{
                    refreshlayout.finishLoadMore(100);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // Resetting totalPage to 0 stops load-more from asking for further pages until the
                // new first-page reply sets it again.
                pageIndex=1;
                totalPage=0;
                // Called before the two new requests are sent.
                mode.ignorePending();
                //获取首页分类信息
                Map<String, String> header=new HashMap<>();
                header.put("api-version","1");
                mode.sendGet(HomeMode.GET_HOME_INFO, "http://203.0.113.10:9001/vegetables/homeApi/findHomePage", null, (HashMap<String, String>) header);
                //获得 特价清单
                HashMap<String, String> params = new HashMap<>();
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", pageSize + "");
                header=new HashMap<>();
                header.put("api-version","1");
                mode.sendGet(HomeMode.GET_HOME_SALES, "http://203.0.113.10:9001/vegetables/goodsApi/findPromotionGoodsList", params, (HashMap<String, String>) header);
                // The refresh is reported as successful after the delay, whatever the replies
                // bring.
                refreshlayout.finishRefresh(1500, true);
            }
        });
        scTextview.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!FastDoubleClick.isValidClick()) return;
                // position comes from the notice scroller, whose lines were built from boardBeans
                // in the same order, so it selects the matching board entry.
                String skipWay = boardBeans.get(position).getSkipWay();
                // skipWay picks the target: imgTxt passes the entry's content to WebInfoActivity
                // as content, outside passes it as url with typeurl set, and goods and shop pass
                // it as an id; any other value opens nothing.
                if ("imgTxt".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "图文详情");
                    bundle.putString("content", boardBeans.get(position).getContent());
                    mystartActivity(WebInfoActivity.class, bundle);
                } else if ("outside".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "图文详情");
                    bundle.putString("typeurl", "url");
                    bundle.putString("url", boardBeans.get(position).getContent());
                    mystartActivity(WebInfoActivity.class, bundle);
                } else if ("goods".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", boardBeans.get(position).getContent());
                    mystartActivity(ShoppingDetailsActivity.class, bundle);
                } else if ("shop".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", boardBeans.get(position).getContent());
                    mystartActivity(StoreInfoActivity.class, bundle);
                }
            }
        });
    }
    //公告栏
    private void initshowText(){
        //文字滚动
        scTextview.setText(14, 3, Color.parseColor("#4e4e4e"));//设置属性
        scTextview.setTextStillTime(3500);//设置停留时长间隔
        scTextview.setAnimTime(2000);//设置进入和退出的时间间隔
        scTextview.startAutoScroll();
    }
    //菜单
    private void initMenu(List<HomeinfoEntity.TypeBean> types){
        tagList.clear();
        for(int i=0;i<types.size();i++){
            TagList tag=new TagList();
            tag.setId(types.get(i).getId());
            tag.setName(types.get(i).getTypeName());
            // Icon paths are joined to the same server base path used by the other requests.
            tag.setIcon("http://203.0.113.10:9001/vegetables/"+types.get(i).getIcon());
            tagList.add(tag);
        }
        initModule(tagList);
    }
    //初始化banner
    private void initBanner(){
        viewpager.setDelayedTime(3000);
        viewpager.setIndicatorVisible(true);
        viewpager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewpager.setDuration(1000);
    }

    private void setBanner(List<HomeinfoEntity.BannerBean> banner){
        // The click handler reads the same list passed to setPages, so page i maps to banner entry
        // i; it follows the same skipWay rules as the notice click.
        viewpager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                if (!FastDoubleClick.isValidClick()) return;
                String skipWay = banner.get(i).getSkipWay();
                if ("imgTxt".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "图文详情");
                    bundle.putString("content", banner.get(i).getContent());
                    mystartActivity(WebInfoActivity.class, bundle);
                } else if ("outside".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "图文详情");
                    bundle.putString("typeurl", "url");
                    bundle.putString("url", banner.get(i).getContent());
                    mystartActivity(WebInfoActivity.class, bundle);
                } else if ("goods".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", banner.get(i).getContent());
                    mystartActivity(ShoppingDetailsActivity.class, bundle);
                } else if ("shop".equals(skipWay)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", banner.get(i).getContent());
                    mystartActivity(StoreInfoActivity.class, bundle);
                }

            }
        });
        viewpager.setPages(banner, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts auto-rotation once the pages are in place.
        viewpager.start();
    }

    /**
     * Each holder keeps the ImageView from its own createView, so onBind must follow createView on
     * the same holder.
     */
    private  class BannerViewHolder implements MZViewHolder<HomeinfoEntity.BannerBean> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }
        /**
         * Loads the banner's showContent path from the server base, showing ic_stub as the
         * placeholder.
         */
        @Override
        public void onBind(Context context, int i, HomeinfoEntity.BannerBean bean) {
            // 数据绑定
            ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + bean.getShowContent(), imageView);

        }
    }

    private void initModule(List<TagList> menuData) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        int size = menuData.size();
        int pageCount;
        // Rounds the page count up; e.g. 10 entries give 10/8=1 plus 1, so 2 pages, 16 give
        // exactly 2, and an empty list gives 0 pages and no dots.
        if (size % PAGE_SIZE == 0) {
            pageCount = size / PAGE_SIZE;
        } else {
            pageCount = (size / PAGE_SIZE) + 1;
        }
        for (int i = 0; i < pageCount; i++) {
            // Every page fragment receives its own index together with the whole entry list.
            fragments.add(MudeFrament.newInstance(i, (ArrayList<TagList>) menuData));
        }
        SimplePageAdapter pagerAdapter = new SimplePageAdapter(getChildFragmentManager(), fragments);
        menuPager.setAdapter(pagerAdapter);
        // Old dots are removed from both the layout and imgs before new ones are added, so both
        // hold exactly pageCount dots.
        layout_point.removeAllViews();
        imgs.clear();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(getActivity());
            // Layout params are in pixels: each dot is 24 by 6 with a left margin of 5, and the
            // first dot starts focused.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 6);
            params.setMargins(5, 0, 0, 0);
            imageView.setLayoutParams(params);
            imgs.add(imageView);
            if (i == 0) {
                imgs.get(i).setBackgroundResource(R.drawable.page_dian_focus);
            } else {
                imgs.get(i).setBackgroundResource(R.drawable.page_dian_blur);
            }
            layout_point.addView(imageView);
        }
    }

    @OnClick({
            R.id.btn_search, R.id.btn_message
    })
    public void myClick(View v) {
         // Both buttons share this handler through @OnClick, which then switches on the clicked
         // view's id.
         if (!FastDoubleClick.isValidClick()) return;
            switch (v.getId()) {
                case R.id.btn_search:
                    mystartActivity(SearchActivity.class);
                    break;
                case R.id.btn_message:
                    mystartActivity(MessageMainActivity.class);
                    break;
            }
    }

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_home_layout;
    }

    /**
     * Renders one promotion item per grid cell from the shared datas list.
     */
    private class SpecialAdapter extends CommonAdapter<HomeSalesEntity.Saleslist>{

        public SpecialAdapter(Context context, List<HomeSalesEntity.Saleslist> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, HomeSalesEntity.Saleslist item) {
            TextView tv_old_price=(TextView) holder.getView(R.id.tv_old_price);
            // The old price text is drawn struck through and anti-aliased.
            tv_old_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            ImageView iv_image=(ImageView) holder.getView(R.id.iv_image);
            // Image height is the first value from ScreenUtil.getScreenDisplay minus 35dp in
            // pixels, halved; e.g. 1080 and 105 give (1080-105)/2 = 487 with integer division.
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(ScreenUtil.getScreenDisplay(getActivity())[0]-DisplayUtil.dip2px(getActivity(),35))/2);
            iv_image.setLayoutParams(lp);
            holder.setImageByUrl(R.id.iv_image,"http://203.0.113.10:9001/vegetables/"+item.getTitleImg());
            holder.setText(R.id.tv_name,item.getCommodityName());
            holder.setText(R.id.tv_price,"￥"+item.getMinPrice());
            holder.setText(R.id.tv_buy_num,item.getSales()+"人购买");
            String orginPrice = item.getOrginPrice();
            // The old price shows only when it parses to a number above zero; e.g. "12.5" shows
            // ￥12.5, while "0" or an empty value hides the view with GONE so it takes no space.
            if(!TextUtils.isEmpty(orginPrice)&&Float.parseFloat(orginPrice)>0){
                tv_old_price.setText("￥"+orginPrice);
                tv_old_price.setVisibility(View.VISIBLE);
            }else{
                tv_old_price.setVisibility(View.GONE);
            }
        }
    }
}
