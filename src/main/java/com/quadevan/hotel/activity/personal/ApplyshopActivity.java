/*
 * Runs the shop-application form: it loads and shows the user's existing application, or a
 * read-only record passed in, and lets the user photograph both sides of an ID card and submit
 * phone, ID number and shop name. A picked image goes through compressImg, where Luban writes a
 * compressed copy into getFilePath's folder, and then to uploadMultiFile, whose result listener
 * stores the returned server path in faceImg or backImg according to tag. The btn_confirm branch
 * of myClick validates the fields and both stored paths, then posts them through mode, and the
 * mode listener handles both the submit reply and the initial fetch. addListener uses mode and
 * uploadMultiFile, so initView and initData must have created them before it runs.
 */
package com.quadevan.hotel.activity.personal;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.entity.ApplyinfoEntity;
import com.quadevan.hotel.entity.StoreEntity;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.hotel.util.IDCard;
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
 * 商铺入驻
 */
public class ApplyshopActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.iv_idcard_zm)
    ImageView ivIdcardZm;
    @BindView(R.id.iv_idcard_fm)
    ImageView ivIdcardFm;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_apply_watting)
    TextView tvApplyWatting;
    @BindView(R.id.et_shopname)
    TextView etShopname;
    @BindView(R.id.layout_failure)
    LinearLayout layout_failure;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Created in initData; its single listener set in addListener receives the replies for both
     * GET_APPLY_SHOP and DO_APPLY_SHOP, told apart by the method code.
     */
    private PersonalMode mode = null;
    /**
     * Which ID side the next upload belongs to: 1 is the front (ivIdcardZm, faceImg), 2 is the
     * back (ivIdcardFm, backImg). It is set on the image click before the gallery opens and read
     * when the upload result arrives.
     */
    private int tag = 1;
    /**
     * Server-relative image path, empty until an upload succeeds or the fetched application
     * supplies it; submission is refused while it is empty.
     */
    private String faceImg = "";
    private String backImg = "";
    private UploadMultiFile uploadMultiFile;
    private StoreEntity storeEntity = null;
    /**
     * Id of an existing application from the fetch reply, sent back on submit; it stays empty for
     * a first application.
     */
    private String id = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_applyshop;
    }

    @Override
    protected void initView() {
        setImmerseLayout(baseTitle.layout_title, false);
        uploadMultiFile = new UploadMultiFile(this);
    }

    @Override
    protected void initData() {
        mode = new PersonalMode(this);
        // With no extras, the current user's application is fetched and shown through the
        // GET_APPLY_SHOP branch of the mode listener. With extras, a StoreEntity under "data" is
        // shown read-only and the confirm button is hidden, so nothing can be submitted.
        if (getIntent().getExtras() == null) {
            HashMap<String, String> headmap = new HashMap<String, String>();
            headmap.put("api-version", "1");
            mode.sendGet(PersonalMode.GET_APPLY_SHOP, "http://203.0.113.10:9001/vegetables/auth/shopApply/findByUser.app", null, headmap);
        } else {
            baseTitle.setTitle("认证信息");
            storeEntity = (StoreEntity) getIntent().getExtras().getSerializable("data");
            etTel.setEnabled(false);
            etIdcard.setEnabled(false);
            etShopname.setEnabled(false);
            ivIdcardZm.setEnabled(false);
            ivIdcardFm.setEnabled(false);
            btnConfirm.setVisibility(View.GONE);
            etTel.setText(storeEntity.getOtherInfo().getPhone());
            etIdcard.setText(storeEntity.getOtherInfo().getIdNumber());
            etShopname.setText(storeEntity.getOtherInfo().getShopName());
            // Stored image paths are relative, so the server base is prepended; the bundled
            // ID-card drawables show until the image loads.
            ImageLoadUtils.showImageView(this, R.drawable.img_idcard_zm, "http://203.0.113.10:9001/vegetables/" + storeEntity.getOtherInfo().getFaceImg(), ivIdcardZm);
            ImageLoadUtils.showImageView(this, R.drawable.img_idcard_fm, "http://203.0.113.10:9001/vegetables/" + storeEntity.getOtherInfo().getBackImg(), ivIdcardFm);
        }
    }

    @Override
    protected void addListener() {

        baseTitle.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String result) {
                stopLoading();
                // The compressed copies in the upload folder are no longer needed once the server
                // has replied, so the folder is removed before the reply is parsed.
                DataCleanManager.deleteDir(new File(getFilePath()));
                LogUtil.v("TAG=", result + "====");
                if (!TextUtils.isEmpty(result)) {
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> obj = GsonUtils.getInstance().gsonJson(result, type);
                    // A state of "1" means success; any other value shows the server message and
                    // leaves the stored path unchanged.
                    boolean success = "1".equals(obj.getState()) ? true : false;
                    if (success) {
                        // tag still holds the side chosen when the gallery opened, so the returned
                        // path goes into the matching field and preview.
                        if (1 == tag) {
                            faceImg = obj.getData();
                            ImageLoadUtils.showImageView(ApplyshopActivity.this, R.drawable.default_head, "http://203.0.113.10:9001/vegetables/" + faceImg, ivIdcardZm);
                        } else {
                            backImg = obj.getData();
                            ImageLoadUtils.showImageView(ApplyshopActivity.this, R.drawable.default_head, "http://203.0.113.10:9001/vegetables/" + backImg, ivIdcardFm);
                        }
                    } else {
                        ToastUtils.showToast(obj.getMsg(), 100);
                    }
                }
            }

            @Override
            public void UoloadFail(IOException e) {
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });


        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object obj, int method) {
                if (PersonalMode.DO_APPLY_SHOP == method) {//店铺认证
                    HttpResult<String> msg = (HttpResult<String>) obj;
                    boolean success = "1".equals(msg.getState()) ? true : false;
                    if (success) {
                        // A successful submit closes the screen before the confirmation toast
                        // shows.
                        onBackPressed();
                        ToastUtils.showToast("申请提交成功!", 100);
                    } else {
                        ToastUtils.showToast(msg.getMsg(), 100);
                    }
                } else if (PersonalMode.GET_APPLY_SHOP == method) {
                    HttpResult<ApplyinfoEntity> msg = (HttpResult<ApplyinfoEntity>) obj;
                    boolean success = "1".equals(msg.getState()) ? true : false;
                    if (success) {
                        // No existing application: the form stays empty and editable.
                        if (msg.getData() == null) {
                            return;
                        }
                        String state = msg.getData().getState();
                        id = msg.getData().getId();
                        // "0" shows the failure block with the server remark and keeps the form
                        // editable for a resubmission; "1" hides both notices and locks the form;
                        // "2" shows the waiting notice and locks it. Any other state leaves the
                        // form as it is.
                        if ("0".equals(state)) {//未通过
                            layout_failure.setVisibility(View.VISIBLE);
                            tvRemark.setText(msg.getData().getRemark());
                        } else if ("1".equals(state)) {//已认证
                            tvApplyWatting.setVisibility(View.GONE);
                            layout_failure.setVisibility(View.GONE);
                            etTel.setEnabled(false);
                            etIdcard.setEnabled(false);
                            etShopname.setEnabled(false);
                            ivIdcardZm.setEnabled(false);
                            ivIdcardFm.setEnabled(false);
                            btnConfirm.setVisibility(View.GONE);
                        } else if ("2".equals(state)) {//审核中
                            tvApplyWatting.setVisibility(View.VISIBLE);
                            etTel.setEnabled(false);
                            etIdcard.setEnabled(false);
                            etShopname.setEnabled(false);
                            ivIdcardZm.setEnabled(false);
                            ivIdcardFm.setEnabled(false);
                            btnConfirm.setVisibility(View.GONE);
                        }
                        // Keeping the fetched paths means a resubmission passes the image checks
                        // in myClick without uploading both sides again.
                        faceImg = msg.getData().getFaceImg();
                        backImg = msg.getData().getBackImg();
                        etTel.setText(msg.getData().getPhone());
                        etIdcard.setText(msg.getData().getIdNumber());
                        etShopname.setText(msg.getData().getShopName());
                        ImageLoadUtils.showImageView(ApplyshopActivity.this, R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + msg.getData().getFaceImg(), ivIdcardZm);
                        ImageLoadUtils.showImageView(ApplyshopActivity.this, R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + msg.getData().getBackImg(), ivIdcardFm);

                    } else {
                        ToastUtils.showToast(msg.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int method) {
                // A failed request and a missing network both produce the same no-network toast.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.iv_idcard_zm, R.id.iv_idcard_fm, R.id.btn_confirm})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.iv_idcard_zm:
                // The single-select gallery is opened with an empty preselection and a limit of 1,
                // so each pick delivers one path to callBack.
                tag = 1;
                GalleryConfig config = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<String>(), 1, callBack);
                config.getBuilder().multiSelect(false).build();
                GalleryPick.getInstance().setGalleryConfig(config).open(this);
                break;
            case R.id.iv_idcard_fm:
                tag = 2;
                config = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<String>(), 1, callBack);
                config.getBuilder().multiSelect(false).build();
                GalleryPick.getInstance().setGalleryConfig(config).open(this);
                break;
            case R.id.btn_confirm:

                // Concatenating with "" turns each field's text into a String for the checks
                // below.
                String phone = "" + etTel.getText(), idNumber = "" + etIdcard.getText(), shopName = "" + etShopname.getText();

                // The checks run in order and the first failure toasts and returns, so only one
                // message shows per tap. For example, a valid phone with an empty ID number stops
                // at "please enter the ID number" before the shop name is checked.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请填写商铺联系电话！", 100);
                    return;
                }

                if (!Verify.isMobileNum(phone)) {
                    ToastUtils.showToast("请填写正确的联系电话！", 100);
                    return;
                }

                if (TextUtils.isEmpty(idNumber)) {
                    ToastUtils.showToast("请填写身份证号码！", 100);
                    return;
                }

                if (!IDCard.IDCardValidate(idNumber)) {
                    ToastUtils.showToast("请填写正确的身份证号码！", 100);
                    return;
                }

                if (TextUtils.isEmpty(shopName)) {
                    ToastUtils.showToast("请填写商铺名称！", 100);
                    return;
                }

                if (TextUtils.isEmpty(faceImg)) {
                    ToastUtils.showToast("请上传身份证正面！", 100);
                    return;
                }
                if (TextUtils.isEmpty(backImg)) {
                    ToastUtils.showToast("请上传身份证反面！", 100);
                    return;
                }

                HashMap<String, String> paramsmap = new HashMap<String, String>();
                // An empty or null id is sent as "", so the server gets a blank id for a new
                // application and the fetched id for a resubmission.
                paramsmap.put("id", !TextUtils.isEmpty(id) ? id : "");
                paramsmap.put("phone", phone);
                paramsmap.put("idNumber", idNumber);
                paramsmap.put("shopName", shopName);
                paramsmap.put("faceImg", faceImg);
                paramsmap.put("backImg", backImg);

                HashMap<String, String> headmap = new HashMap<String, String>();
                headmap.put("api-version", "1");
                mode.sendPost(PersonalMode.DO_APPLY_SHOP, "http://203.0.113.10:9001/vegetables/auth/shopApply/saveEntity.app", paramsmap, headmap);
                break;
        }
    }


    IHandlerCallBack callBack = new IHandlerCallBack() {


        // Chosen paths go straight to compression; cancel, finish, error and start need no
        // handling here.
        @Override
        public void onSuccess(List<String> photoList) {
            //圖片壓縮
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

        @Override
        public void onStart() {

        }
    };


    /**
     * 压缩图片
     *
     * @param paths
     */
    private void compressImg(final List<String> paths) {

        // The loading indicator shown here is cleared in UploadSuccess or UoloadFail, or in
        // onError if compression fails.
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        // ignoreBy(100) lets Luban skip compressing files under 100 KB. Each result is written to
        // the upload folder, which UploadSuccess later deletes.
        Luban.with(this).load(paths).ignoreBy(100).setTargetDir(getFilePath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Returns false for empty paths and GIFs, so Luban leaves them uncompressed;
                // "Photo.GIF" is lowercased to "photo.gif" and excluded.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                LogUtil.e("TAG-path", file.getAbsolutePath());
                comppaths.add(file.getAbsolutePath());
                // Luban reports each file separately, so the upload starts only once there is one
                // result for every input path. With the single-select gallery that is the first
                // result.
                if (comppaths.size() == paths.size()) {
                    //上传图片到服务器
                    uploadMultiFile.MultiUploadfile("http://203.0.113.10:9001/vegetables/commonApi/updateFile", null, "file", comppaths);
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                ToastUtils.showToast("图片压缩失败!", 100);
            }
        }).launch();
    }

    /**
     * 创建原图压缩图文件路径
     *
     * @return filePath
     */
    private static String getFilePath() {
        // The folder lies at the root of external storage; mkdir creates only this last level, and
        // the trailing slash lets callers use the path directly as a directory.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/";
        File file = new File(targetPath);
        if (!file.exists()) {//判断文件夹是否存在
            file.mkdir();
        }
        return targetPath;
    }
}
