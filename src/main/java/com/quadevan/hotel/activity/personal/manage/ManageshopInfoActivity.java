/*
 * Edits a shop's profile: it reads a StoreEntity from the launching intent, fills in the head
 * image, name and address, and lets the user change each before posting them to the server. The
 * image is changed by picking one photo, cropping it, compressing it with Luban and uploading it
 * as multipart data. The server's stored path then replaces headImg. The name comes back from a
 * child screen through request and result code 101, and the address comes from a three-level
 * picker built from province_data.json. The listeners in addListener use mode and uploadMultiFile,
 * so initData must create those before addListener runs.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.picker.entity.ProvinceEntity;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.hotel.activity.personal.ApplyshopActivity;
import com.quadevan.hotel.activity.personal.EditUserNameActivity;
import com.quadevan.hotel.entity.StoreEntity;
import com.quadevan.hotel.model.ShopManageMode;
import com.quadevan.shop88.R;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 商家个人信息管理
 */

public class ManageshopInfoActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.et_shopName)
    TextView etShopName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_Auth)
    TextView tvAuth;

    /**
     * Sends the edit request, and its listener in addListener reacts only to the DO_EDIT_SHOPINFO
     * flag.
     */
    private ShopManageMode mode;

    /**
     * These three lists run in parallel by index: options2Items.get(i) holds the cities of
     * province i, and options3Items.get(i).get(j) holds the areas of city j in that province.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();
    private UploadMultiFile uploadMultiFile;

    private StoreEntity storeEntity = null;
    /**
     * Server-side image path that is appended to the base address for display and sent on submit;
     * it stays empty if the entity has none, and submit then refuses to send.
     */
    private String headImg = "";

    /**
     * Only onSuccess acts: the picked paths go straight to compression, and from there to upload.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {

        @Override
        public void onFinish() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {

            /**
             * 压缩图片
             */
            compressImg(photoList);
        }
    };

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_manage_shopinfo;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Fills the picker lists first, so the address picker has data whenever it is opened.
        initJsonData();
        mode = new ShopManageMode(this);
        uploadMultiFile = new UploadMultiFile(this);
        setImmerseLayout(baseTitle.layout_title,false);
        baseTitle.setRightTxt("提交");
        baseTitle.setRightLayoutVisibility2(View.VISIBLE);
        baseTitle.setTitleRigthColor(Color.WHITE);

        // getExtras() is assumed non-null; if the "data" extra is missing, storeEntity stays null
        // and the fields stay blank.
        storeEntity = (StoreEntity) getIntent().getExtras().getSerializable("data");
        if (null != storeEntity){
            headImg = storeEntity.getHeadImg();

            etShopName.setText(storeEntity.getShopName());
            tvAddress.setText(storeEntity.getAddress());

            // Shows the image as a circle, using default_head while it loads or if it fails.
            ImageLoadUtils.showImageViewCircle(this,R.drawable.default_head,"http://203.0.113.10:9001/vegetables/"+headImg,ivHead);
        }

    }

    @Override
    protected void addListener() {

        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String json) {
                stopLoading();
                //清空本地文件
                DataCleanManager.deleteDir(new File(getFilePath()));

                LogUtil.v("TAG=",json+"====");
                // An empty response does nothing more; loading has already been stopped above.
                if (!TextUtils.isEmpty(json)){
                    Type type = new TypeToken<HttpResult<String>>(){}.getType();
                    HttpResult<String> value = GsonUtils.gsonJson(json,type);
                    // State "1" means success, and data is then the stored path that submit will
                    // send.
                    if ("1".equals(value.getState())){
                        headImg = value.getData();
                        ImageLoadUtils.showImageViewCircle(ManageshopInfoActivity.this,R.drawable.default_head,"http://203.0.113.10:9001/vegetables/"+headImg,ivHead);
                    }else {
                        ToastUtils.showToast(value.getMsg(),100);
                    }
                }
            }

            @Override
            public void UoloadFail(IOException e) {
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object json, int flag) {
                if (ShopManageMode.DO_EDIT_SHOPINFO == flag){
                    // The cast relies on the model having already parsed this flag's response into
                    // HttpResult<String>.
                    HttpResult<String> value = (HttpResult<String>)json;
                    if ("1".equals(value.getState())){
                        ToastUtils.showToast("修改成功!",100);
                        // Result 101 tells the caller the shop changed before this screen closes.
                        setResult(101);
                        onBackPressed();
                    }else {
                        ToastUtils.showToast(value.getMsg(),100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int flag) {
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet),100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2, R.id.btn_shopname, R.id.btn_address, R.id.btn_Auth, R.id.iv_head})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:     //提交
                //商铺名称
                String shopName = etShopName.getText() + "";
                //商铺地址
                String address = tvAddress.getText() + "";
                String shopId = storeEntity.getShopId();
                // The checks run in order (image, name, address), and the first one that fails
                // shows a toast and returns without posting.
                if (TextUtils.isEmpty(headImg)){
                    ToastUtils.showToast("请上传商铺头像！",100);
                    return;
                }
                if(TextUtils.isEmpty(shopName)){
                    ToastUtils.showToast("请填写商品名称！",100);
                    return;
                }
                if (TextUtils.isEmpty(address)){
                    ToastUtils.showToast("请选择商品地址！",100);
                    return;
                }
                // The server gets the shop id from the entity, with "id" as its key.
                HashMap<String,String> params = new HashMap<String, String>();
                params.put("headImg",headImg);
                params.put("id",shopId);
                params.put("shopName",shopName);
                params.put("address",address);

                HashMap<String, String> header = new HashMap<String, String>();
                header.put("api-version","1");

                mode.sendPost(ShopManageMode.DO_EDIT_SHOPINFO, "http://203.0.113.10:9001/vegetables/app/shopApi/auth/updateShopInfo.app",params,header);
                break;
            case R.id.btn_shopname: //商铺名称
                Bundle bundle = new Bundle();
                bundle.putString("title","商铺名称");
                bundle.putString("name",etShopName.getText()+"");
                // Request code 101 matches the check in onActivityResult, which reads the edited
                // "name" extra.
                mystartActivityForResult(EditUserNameActivity.class,bundle,101);
                break;
            case R.id.btn_address:  //选择城市
                showPickerView("选择城市");
                break;
            case R.id.btn_Auth:         //商铺认证

                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data",storeEntity);

                // Hands the same entity on to the authentication screen unchanged.
                mystartActivity(ApplyshopActivity.class,bundle2);
                break;
            case R.id.iv_head:  //头像
                // Starts with an empty preselection and a limit of one photo.
                GalleryConfig galleryConfig = SelectPicUtils.getInstance(this)
                        .initSelectPic(new ArrayList<String>(), 1, callBack);
                galleryConfig.getBuilder()
                        .multiSelect(false)
                        .build();
                // Crops to a 1:1 square with a 300 by 300 output; each builder call is finished
                // with build() so both settings take effect.
                galleryConfig.getBuilder().crop(true, 1, 1, 300, 300).build();
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101, and data is then expected to carry extras with "name".
        if (101 == requestCode && 101 == resultCode){
            String str = data.getExtras().getString("name","");
            etShopName.setText(str);
        }
    }

    /**
     * 弹出选择器
     *
     * @param title
     */
    private void showPickerView(String title) {// 弹出选择器
        // The three indices walk the parallel lists, and the names are joined with no separator,
        // so province "A", city "B" and area "C" become "ABC".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2).getPickerViewText()
                        + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                tvAddress.setText(tx);
            }
        }).setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    private void initJsonData() {
        String JsonData = FileUtils.getContent(this, "province_data.json");
        List<ProvinceEntity> list = GsonUtils.gsonToList(JsonData,ProvinceEntity.class);
        // options1Items is replaced but the other two lists are appended to, so this must run only
        // once or the indices fall out of step.
        options1Items = list;
        for (int i = 0; i < list.size(); i++) {//遍历省份
            //该省的城市列表（第二级）
            List<ProvinceEntity.Citys> CityList = new ArrayList<>();
            //该省的所有地区列表（第三级）
            List<List<ProvinceEntity.Citys.Areas>> Province_AreaList = new ArrayList<>();
            //同上
            List<ProvinceEntity.Citys> innerList = list.get(i).getCitylist();
            // Each city adds one entry to both lists at the same position, which keeps city j
            // aligned with its area list.
            for (int c = 0; c < innerList.size(); c++) {//遍历该省份的所有城市
                CityList.add(innerList.get(c));
                Province_AreaList.add(innerList.get(c).getArealist());//该城市的所有地区列表
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * 压缩图片
     * @param photoList
     */
    private void compressImg(final List<String> photoList){
        // Loading is stopped later, either by the upload result or by a compression error.
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        Luban.with(this)
                .load(photoList)
                .ignoreBy(100)
                .setTargetDir(getFilePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Skips empty paths and GIF files, compared case-insensitively.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtil.e("TAG-path",file.getAbsolutePath());
                        comppaths.add(file.getAbsolutePath());

                        // The upload waits until the count of compressed files equals the count of
                        // picked ones; with single selection that means one file.
                        if (comppaths.size() == photoList.size()){
                            // No extra form fields are sent, and each file goes under the part
                            // name "file".
                            uploadMultiFile.MultiUploadfile("http://203.0.113.10:9001/vegetables/commonApi/updateFile",null,"file",comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is uploaded and headImg keeps its previous value.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败!", 100);
                    }
                }).launch();    //启动压缩
    }

    /**
     * 获取sd卡上的上传目录
     * @return
     */
    private static String getFilePath() {
        // Puts files in an "upload" folder at the root of external storage; mkdir creates only
        // that last folder and its result is not checked.
        String file_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/";
        File file = new File(file_dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return file_dir;
    }

}
