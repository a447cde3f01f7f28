/*
 * Screen for adding a new goods item or updating an existing one. If the starting intent carries a
 * non-empty "id", the item's details are fetched and fill the form. Without one, the form starts
 * empty and release saves a new item. Chosen photos show in a carousel at once, then are
 * compressed into a folder on external storage and uploaded together, and the server's reply
 * replaces imgList. Name, classification, SKU and description are edited in child screens that all
 * use request code 101 and reply with distinct result codes (101 to 104). Release checks the
 * fields in a fixed order, then posts to the save or update endpoint, and every server reply comes
 * back through one ShopManageMode listener keyed by request code.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.GoodsInfoEntity;
import com.quadevan.hotel.entity.SkuTypeEntity;
import com.quadevan.hotel.entity.SkugroupEntity;
import com.quadevan.hotel.model.ShopManageMode;
import com.quadevan.shop88.R;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditGoodsActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;

    @BindView(R.id.layout_type)
    RelativeLayout layoutType;

    @BindView(R.id.layout_price)
    RelativeLayout layout_price;

    @BindView(R.id.layout_stock)
    RelativeLayout layout_stock;

    @BindView(R.id.loop_viewpager)
    MZBannerView viewpager;

    @BindView(R.id.tv_goodsnum)
    EditText tvGoodsnum;

    @BindView(R.id.et_zhekou)
    EditText etZhekou;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_price)
    EditText tvPrice;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_sku)
    TextView tvSku;

    @BindView(R.id.layout_intor)
    RelativeLayout layoutIntor;

    @BindView(R.id.tv_intor)
    TextView tvIntor;

    @BindView(R.id.btn_release)
    Button btnRelease;

    /**
     * Local paths of the photos last picked in the gallery; they are passed back to the picker as
     * its preselection and shown in the carousel before upload.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Comma-separated image string as the server knows it, filled either from the loaded details
     * or from the upload reply; release refuses to proceed while it is empty.
     */
    private String imgList = "";
    private String commodityName = "";
    /**
     * Holds only one classification id: the third segment of the loaded typeIds, or the id
     * returned by the classification screen.
     */
    private String typeIds = "";
    /**
     * JSON of the SKU groups, or empty when there are none; when it is non-empty, price and stock
     * are not required on release.
     */
    private String sku = "";
    private String price = "";
    private String stock = "";
    private String orginPrice = "";
    private String detail = "";
    /**
     * Specification types tied to the chosen classification; the SKU editor cannot be opened while
     * this is empty.
     */
    private String norms = "";
    /**
     * Empty means add mode and non-empty means edit mode; this choice drives the release endpoint,
     * the SKU editor extras and whether the classification can change.
     */
    private String id = "";
    /**
     * SKU ids removed in the SKU editor, with brackets stripped; it is sent only with an update.
     */
    private String delIds = "";

    private ShopManageMode mode;
    private UploadMultiFile uploadMultiFile;
    private List<SkugroupEntity> skuGrouplist = new ArrayList<>();
    private List<SkuTypeEntity> normsSku = new ArrayList<>();

    @Override
    protected void initView() {
        // Both helpers are created here because the request, listener and upload code below call
        // them.
        mode = new ShopManageMode(this);
        uploadMultiFile = new UploadMultiFile(this);
    }

    @Override
    protected void initData() {
        // The carousel is configured and started before any data arrives; pages are supplied later
        // by setBanner.
        initBanner();
        setImmerseLayout(baseTitle.layout_title, false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
            if (!TextUtils.isEmpty(id)) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("id", id);
                HashMap<String,String> head=new HashMap<>();
                head.put("api-version","1");
                // The reply is handled in the listener under GET_GOODS_DETAILS, which fills the
                // form through setData.
                mode.sendGet(ShopManageMode.GET_GOODS_DETAILS, "http://203.0.113.10:9001/vegetables/goodsApi/auth/getShopGoodsInfo", data,head);
            }
        }
    }

    @Override
    protected void addListener() {
        // Every reply is routed by its request code, and a state of "1" counts as success; for
        // other states the server's own message is shown.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int requestCode) {
                if (ShopManageMode.DO_ADD_GOODS == requestCode) {
                    HttpResult baseBean = (HttpResult) data;
                    if ("1".equals(baseBean.getState())) {
                        ToastUtils.showToast("添加成功！", 100);
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(baseBean.getMsg(), 100);
                    }
                } else if (ShopManageMode.GET_GOODS_DETAILS == requestCode) {
                    HttpResult baseBean = (HttpResult) data;
                    if ("1".equals(baseBean.getState())) {
                        final GoodsInfoEntity entity = (GoodsInfoEntity) baseBean.getData();
                        setData(entity);
                    } else {
                        ToastUtils.showToast(baseBean.getMsg(), 100);
                    }
                } else if (ShopManageMode.DO_UPDATA_GOODS == requestCode) {
                    HttpResult baseBean = (HttpResult) data;
                    if ("1".equals(baseBean.getState())) {
                        ToastUtils.showToast("修改成功！", 100);
                        // Result code 101 tells the launching screen that the item was changed;
                        // the add branch closes without setting a result.
                        setResult(101);
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(baseBean.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                // A request error and a missing network both show the same no-network toast.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String data) {
                // The compressed copies are no longer needed once uploaded, so the whole temporary
                // upload folder is deleted.
                stopLoading();
                DataCleanManager.deleteDir(new File(getFilePath()));
                LogUtil.v("TAG=", data + "====");
                if (!TextUtils.isEmpty(data)) {
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> baseBean = GsonUtils.getInstance().gsonJson(data, type);
                    // The reply's data replaces imgList outright, so after a new pick only the
                    // newly uploaded images are submitted, not the earlier ones.
                    imgList=baseBean.getData();

                }
            }

            @Override
            public void UoloadFail(IOException e) {
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * Copies a loaded item into the form and into the fields that release submits, so an unchanged
     * item can be saved again as it stands.
     */
    private void setData(GoodsInfoEntity entity) {
        // Only a path with at least three segments sets typeIds; for example "3,17,42" gives "42",
        // while "3,17" leaves typeIds as it was.
        if (!TextUtils.isEmpty(entity.getTypeIds())&&entity.getTypeIds().split(",").length>2){
            typeIds=entity.getTypeIds().split(",")[2];
        }
        LogUtil.v("TAG-ID----",entity.getTypeIds()+"----");
        tvGoodsName.setText(entity.getCommodityName());
        // The counter shows the name length over 40; for example a 12-character name shows
        // "12/40".
        tvCount.setText(entity.getCommodityName().length() + "/40");
        // Turns the comma-separated classification path into a breadcrumb; for example "A,B,C"
        // becomes "A>>B>>C".
        tvType.setText(entity.getTypeNames().replaceAll(",", ">>"));
        // An item with SKU groups is priced per SKU, so the single price and stock rows are hidden
        // and their inputs cleared; otherwise they are shown with the stored values.
        if (entity.getSku() != null && entity.getSku().size() > 0) {
            tvSku.setText("已设置");
            layout_price.setVisibility(View.GONE);
            layout_stock.setVisibility(View.GONE);
            tvPrice.setText("");
            tvGoodsnum.setText("");
        } else {
            tvSku.setText("");
            layout_price.setVisibility(View.VISIBLE);
            layout_stock.setVisibility(View.VISIBLE);
            tvPrice.setText(entity.getPrice());
            tvGoodsnum.setText(entity.getStock());
        }
        etZhekou.setText(entity.getOrginPrice());

        detail = entity.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            tvIntor.setText("已设置");
        } else {
            tvIntor.setText("");
        }

        if (!TextUtils.isEmpty(entity.getImgList())) {
            // The server string is kept so that release resends the existing images when the user
            // picks no new ones.
            imgList=entity.getImgList();
            setBanner(initBanners(entity.getImgList().split(",")));
        }
        norms = entity.getNorms();
        skuGrouplist = entity.getSku();
        normsSku = entity.getNormsSku();
        if (skuGrouplist != null && skuGrouplist.size() > 0) {
            // The loaded groups are serialized back to JSON so that release submits them
            // unchanged; an empty or null list leaves sku empty, which makes price and stock
            // required.
            sku = GsonUtils.gsonToString(skuGrouplist);
        } else {
            sku = "";
        }
    }


    private void initBanner() {
        //设置滚动间隔时间
        viewpager.setDelayedTime(3000);
        //设置指示器是否可见
        viewpager.setIndicatorVisible(true);
        //设置指示器的位置
        viewpager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);//居中

        viewpager.setDuration(1000);//设置滚动时间
        viewpager.start(); //开始轮播
    }

    /**
     * Copies the split image string into a list of carousel pages; for example "a.jpg,b.jpg" gives
     * two pages.
     */
    private List<String> initBanners(String[] imgs) {
        List<String> bans = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            bans.add(imgs[i]);
        }
        return bans;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The carousel is paused while the screen is hidden and restarted in onResume.
        viewpager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewpager.start();
    }

    private void setBanner(List<String> imgs) {
        viewpager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (FastDoubleClick.isValidClick()) {
                    return;
                }

            }
        });
        // Replaces the carousel pages, and each page gets its own holder from the creator.
        viewpager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    //轮播图片的Holder
    private class BannerViewHolder implements MZViewHolder<String> {

        /**
         * Set in createView and used by onBind on the same holder, so createView must run first.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            if (data.contains("uploadFile")) {
                ImageLoadUtils.showImageView(EditGoodsActivity.this, R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + data, imageView);
            } else {
                ImageLoadUtils.showImageView(EditGoodsActivity.this, R.drawable.ic_stub, data, imageView);
            }
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_manage_editgoods;
    }


    @OnClick({R.id.btn_add_img, R.id.layout_type, R.id.layout_intor, R.id.tv_goods_name, R.id.layout_sku, R.id.btn_release, R.id.btn_title_left})
    public void myClick(View view) {

        // Every click first passes the double-click guard, so a rapid second tap does nothing.
        if (!FastDoubleClick.isValidClick()) {
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_add_img:
                // Opens the picker with the current selection preset and a limit of 6 photos; the
                // result arrives in callBack.
                GalleryConfig galleryConfig = SelectPicUtils.getInstance(EditGoodsActivity.this).initSelectPic(imgs, 6, callBack);
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(EditGoodsActivity.this);
                break;
            case R.id.btn_release:
                // The inputs are read only at release time, so edits typed into the form are
                // picked up here and not earlier.
                commodityName = tvGoodsName.getText() + "";
                price = tvPrice.getText() + "";
                stock = tvGoodsnum.getText() + "";
                orginPrice = etZhekou.getText() + "";

                // Checks run in order: images, name, classification, price and stock (only without
                // SKU), description, then specifications. The first failure shows a toast and
                // stops the release.
                if (TextUtils.isEmpty(imgList)) {
                    ToastUtils.showToast("请上传商品图片!", 100);
                    return;
                }

                if (TextUtils.isEmpty(commodityName)) {
                    ToastUtils.showToast("请填写商品名称!", 100);
                    return;
                }

                if (TextUtils.isEmpty(typeIds)) {
                    ToastUtils.showToast("请选择商品分类!", 100);
                    return;
                }
                if (TextUtils.isEmpty(sku) && (TextUtils.isEmpty(price) || TextUtils.isEmpty(stock))) {
                    ToastUtils.showToast("请填写价格和库存!", 100);
                    return;
                }
                if (TextUtils.isEmpty(detail)) {
                    ToastUtils.showToast("请添加商品描述!", 100);
                    return;
                }
                if (TextUtils.isEmpty(norms)) {
                    ToastUtils.showToast("请添加商品规格!", 100);
                    return;
                }
                // Add mode posts to the save endpoint, while edit mode posts to the update
                // endpoint and also sends id and delIds.
                if (TextUtils.isEmpty(id)) {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("imgList", imgList);
                    data.put("commodityName", commodityName);
                    data.put("typeIds", typeIds);
                    data.put("sku", sku);
                    data.put("price", price);
                    data.put("stock", stock);
                    data.put("detail", detail);
                    data.put("norms", norms);
                    data.put("orginPrice", orginPrice);
                    HashMap<String,String> head=new HashMap<>();
                    head.put("api-version","1");
                    mode.sendPost(ShopManageMode.DO_ADD_GOODS, "http://203.0.113.10:9001/vegetables/goodsApi/auth/saveGoods", data,head);
                } else {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("id", id);
                    data.put("delIds", delIds);
                    data.put("imgList", imgList);
                    data.put("commodityName", commodityName);
                    data.put("typeIds", typeIds);
                    data.put("sku", sku);
                    data.put("price", price);
                    data.put("stock", stock);
                    data.put("detail", detail);
                    data.put("norms", norms);
                    data.put("orginPrice", orginPrice);
                    HashMap<String,String> head=new HashMap<>();
                    head.put("api-version","1");
                    mode.sendPost(ShopManageMode.DO_UPDATA_GOODS, "http://203.0.113.10:9001/vegetables/goodsApi/auth/updateGoods", data,head);
                }
                break;
            case R.id.tv_goods_name:
                bundle = new Bundle();
                bundle.putString("name", tvGoodsName.getText() + "");
                mystartActivityForResult(EditGoodsNameActivity.class, bundle, 101);
                break;
            case R.id.layout_sku:
                // The SKU editor needs the specification types, which come from the classification
                // screen or the loaded details. The current type and group lists go along as
                // serializable extras, and id is added only in edit mode.
                if (!TextUtils.isEmpty(norms)) {
                    if (!TextUtils.isEmpty(id)) {
                        bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("types", norms);
                        bundle.putSerializable("typelist", (Serializable) normsSku);
                        bundle.putSerializable("gplist", (Serializable) skuGrouplist);
                        mystartActivityForResult(EditskuActivity.class, bundle, 101);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("types", norms);
                        bundle.putSerializable("typelist", (Serializable) normsSku);
                        bundle.putSerializable("gplist", (Serializable) skuGrouplist);
                        mystartActivityForResult(EditskuActivity.class, bundle, 101);
                    }
                } else {
                    ToastUtils.showToast("请选择商品分类!", 100);
                }

                break;
            case R.id.layout_intor:
                bundle = new Bundle();
                bundle.putString("content", detail);
                mystartActivityForResult(EditGoodsIntorActivity.class, bundle, 101);
                break;
            case R.id.layout_type:
                // The classification can be chosen only while adding; an existing item keeps its
                // classification.
                if (TextUtils.isEmpty(id)) {
                    mystartActivityForResult(SelectclassifiActivity.class, 101);
                } else {
                    ToastUtils.showToast("分类不可重新编辑！", 100);
                }
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Receives the gallery result: it replaces the selection, shows the local photos in the
     * carousel at once, and starts compression and upload.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            imgs.clear();
            imgs.addAll(photoList);
            setBanner(imgs);
            compressImg(photoList);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * Compresses the picked photos into getFilePath() and uploads them as one multi-file request
     * once every photo has reported a result. Loading starts here and stops on upload success or
     * failure, or on compression error.
     */
    private void compressImg(List<String> photoList) {
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        // ignoreBy(100) leaves images under about 100 KB uncompressed, and the filter skips GIFs
        // and empty paths; each photo still counts once toward the upload trigger.
        Luban.with(EditGoodsActivity.this)
                .load(photoList)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getFilePath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("TAG-path", file.getAbsolutePath());
                        comppaths.add(file.getAbsolutePath());
                        // The upload fires when the number of finished files equals the number
                        // picked; for example, with three photos it starts after the third
                        // onSuccess.
                        if (comppaths.size() == photoList.size()) {
                            uploadMultiFile.MultiUploadfile("http://203.0.113.10:9001/vegetables/commonApi/updateFile",null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error stops the loading indicator and shows a toast, and
                        // no upload follows.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败!", 100);
                    }
                }).launch();    //启动压缩
    }

    /**
     * Returns the "upload" folder at the root of external storage, creating it if needed; mkdir
     * creates only that last folder. The compressor writes here, and the folder is deleted after a
     * successful upload.
     */
    private static String getFilePath() {
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/";
        File dirs = new File(file);
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        return file;
    }

    /**
     * Every child screen is started with request code 101, and the result code identifies the
     * reply: 101 for the name, 102 for the classification, 103 for SKUs and 104 for the
     * description.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode && 101 == resultCode) {
            if (data == null) {
                return;
            }
            // The name screen returns both the new name and its ready-made counter text.
            String name = data.getStringExtra("name");
            String count = data.getStringExtra("num");
            tvGoodsName.setText(name);
            tvCount.setText(count);
            commodityName=name;
        } else if (101 == requestCode && 102 == resultCode) {
            String type = data.getExtras().getString("type", "");
            // Choosing a classification also replaces the specification types and typeIds that the
            // SKU editor and release depend on.
            norms = data.getExtras().getString("norms", "");
            typeIds = data.getExtras().getString("id", "");
            tvType.setText(type);
        } else if (101 == requestCode && 103 == resultCode) {
            String types = data.getExtras().getString("types", "");
            sku = data.getExtras().getString("sku", "");
            delIds = data.getExtras().getString("delIds", "");
            // Strips the brackets of a list's text form; for example "[5, 7]" becomes "5, 7".
            delIds = delIds.replace("[", "").replace("]", "");
            // Both lists are rebuilt from the returned JSON so that reopening the SKU editor shows
            // the edited state.
            skuGrouplist = GsonUtils.gsonToList(sku, SkugroupEntity.class);
            normsSku = GsonUtils.gsonToList(types, SkuTypeEntity.class);
            // With groups present, price and stock are cleared and hidden because each SKU carries
            // its own; with none, sku is emptied so release asks for a single price and stock
            // again.
            if (skuGrouplist.size() > 0) {
                layout_price.setVisibility(View.GONE);
                layout_stock.setVisibility(View.GONE);
                tvSku.setText("已设置");
                price="";
                stock="";
                tvPrice.setText("");// release reads these inputs again
                tvGoodsnum.setText("");
            } else {
                sku = "";
                tvSku.setText("");
                layout_price.setVisibility(View.VISIBLE);
                layout_stock.setVisibility(View.VISIBLE);
            }
        } else if (101 == requestCode && 104 == resultCode) {
            // An empty description leaves the label blank, and release will then stop at the
            // description check.
            detail = data.getStringExtra("content");
            if (TextUtils.isEmpty(detail)) {
                tvIntor.setText("");
            } else {
                tvIntor.setText("已设置");
            }
        }
    }

}
