/*
 * Profile editor for avatar, nickname, sex and birthday, seeded from values cached in
 * SharedPreferences. A new avatar goes through GalleryPick (single image, 1:1 crop), is compressed
 * with Luban into a scratch folder and uploaded. The server path returned by the upload replaces
 * headImg. The nickname is edited in EditUserNameActivity via a request/result pair of 101. Sex
 * and birthday come from pickers. The title-bar right button validates the fields and posts them
 * under DO_UPDATA_INFO. Only a response state of "1" writes the new values back to the preferences
 * and closes the screen, so the cache changes only after the server accepts the update.
 */
package com.quadevan.hotel.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.DateUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.et_userName)
    TextView etUserName;
    @BindView(R.id.tv_Sex)
    TextView tvSex;
    @BindView(R.id.tv_Birthday)
    TextView tvBirthday;
    @BindView(R.id.btn_sex)
    LinearLayout btnSex;
    @BindView(R.id.btn_Birthday)
    LinearLayout btnBirthday;
    private PersonalMode mode;
    private UploadMultiFile uploadMultiFile;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        mode = new PersonalMode(this);
        uploadMultiFile = new UploadMultiFile(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        baseTitle.setRightLayoutVisibility2(View.VISIBLE);
        baseTitle.setTitleColor(getResources().getColor(R.color.white));
        baseTitle.setRightTxt("保存");
        // headImg holds the server-relative avatar path. It is prefixed with the server base
        // address for display and is sent unchanged on save.
        headImg = (String) SharedPreferencesUtils.getParam("headImg", "");
        String nickName = (String) SharedPreferencesUtils.getParam("nickName", "");
        String sex = (String) SharedPreferencesUtils.getParam("sex", "1");
        String birthday = (String) SharedPreferencesUtils.getParam("birthday", "");
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoadUtils.showImageViewCircle(this, R.drawable.default_head, "http://203.0.113.10:9001/vegetables/" + headImg, ivHead);
        }
        etUserName.setText(nickName);
        // Sex is stored as "1" for 男 (male) and anything else for 女 (female). The default "1"
        // shows 男 when nothing is cached.
        tvSex.setText(("1".equals(sex)) ? "男" : "女");
        tvBirthday.setText(birthday);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int tag) {
                if (PersonalMode.DO_UPDATA_INFO == tag) {
                    HttpResult result = (HttpResult) object;
                    if ("1".equals(result.getState())) {
                        // The cache is refreshed from what the widgets show now, with sex mapped
                        // back from the label, e.g. 女 becomes "0".
                        SharedPreferencesUtils.setParam("headImg", headImg);
                        SharedPreferencesUtils.setParam("nickName", "" + etUserName.getText());
                        SharedPreferencesUtils.setParam("sex", ("男".equals(tvSex.getText())) ? "1" : "0");
                        SharedPreferencesUtils.setParam("birthday", "" + tvBirthday.getText());
                        ToastUtils.showToast("个人信息修改成功！", 100);
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        // Called after the compressed avatar is uploaded. Loading started in compressImg is
        // stopped on both outcomes.
        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String result) {
                stopLoading();
                // The compressed copies are deleted once the upload returns, so the scratch folder
                // never keeps old avatars.
                DataCleanManager.deleteDir(new File(getFilePath()));
                LogUtil.v("TAG=", result + "====");
                if (!TextUtils.isEmpty(result)) {
                    // TypeToken keeps the generic argument so the JSON data field is parsed as a
                    // String path.
                    Type token = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> head = GsonUtils.gsonJson(result, token);
                    // headImg becomes the server's path; the save request sends this, not the
                    // local picture. A refused upload keeps the previous path.
                    if ("1".equals(head.getState())) {
                        headImg = head.getData();
                    } else {
                        ToastUtils.showToast(head.getMsg(), 100);
                    }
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
     * Picker choices in a fixed order: index 0 is 男 and index 1 is 女, which showPickerView relies
     * on when preselecting.
     */
    private List<String> sexs = new ArrayList<>();

    {
        // This initializer block must stay after the field declaration, since it fills the list
        // during construction.
        sexs.add("男");
        sexs.add("女");
    }

    /**
     * Starts empty so that save refuses until an avatar path exists, either from the cache or from
     * a successful upload.
     */
    private String headImg = "";
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            //图片选择开始的回调
        }

        @Override
        public void onSuccess(List<String> photoList) {
            //图片选择结束的回调
            ImageLoadUtils.showImageViewCircle(PersonalInfoActivity.this, R.drawable.default_head, photoList.get(0), ivHead);
            compressImg(photoList);
        }

        @Override
        public void onCancel() {
            //图片选择取消的回调
        }

        @Override
        public void onFinish() {
            //图片选择完成的回调
        }

        @Override
        public void onError() {
            //图片选择出错的回调
        }
    };

    @OnClick({R.id.btn_title_left, R.id.iv_head, R.id.et_userName, R.id.btn_sex, R.id.btn_Birthday, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.iv_head:
                // The empty list means no preselected images, and 1 is the selection limit.
                GalleryConfig galleryConfig = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<String>(), 1, callBack);
                galleryConfig.getBuilder()
                        .multiSelect(false)                     //是否多选
                        .build();
                galleryConfig.getBuilder().crop(true, 1, 1, 300, 300)    //配置裁剪功能的参数，比例1:1 , 300*300
                        .build();
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(PersonalInfoActivity.this);
                break;
            case R.id.et_userName:
                Bundle bundle = new Bundle();
                bundle.putString("name", "" + etUserName.getText());
                // Passes the current name so the editor opens prefilled. The answer arrives in
                // onActivityResult under request code 101.
                mystartActivityForResult(EditUserNameActivity.class, bundle, 101);
                break;
            case R.id.btn_sex:
                // Hides the keyboard so the picker dialog is not covered.
                InputMethodManager imm = (InputMethodManager) etUserName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showPickerView("性别", sexs, tvSex);
                break;
            case R.id.btn_Birthday:
                InputMethodManager imm2 = (InputMethodManager) etUserName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showTime(tvBirthday);
                break;
            case R.id.btn_title_right2:
                String userName = "" + etUserName.getText();
                // The label is mapped back to the server's code: 男 gives "1", anything else gives
                // "0".
                String sex = ("男".equals(tvSex.getText())) ? "1" : "0";
                String birthday = "" + tvBirthday.getText();
                // Checks run in order, avatar first, so only the first missing field is reported.
                if (TextUtils.isEmpty(headImg)) {
                    ToastUtils.showToast("请上传头像!", 100);
                } else if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast("请填写用户名!", 100);
                } else if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showToast("请选择性别!", 100);
                } else if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast("请选择生日!", 100);
                } else {
                    // infoId identifies the profile record to update and is read from the cache.
                    String infoId = (String) SharedPreferencesUtils.getParam("infoId", "");
                    HashMap<String, String> param = new HashMap<>();
                    param.put("id", infoId);
                    param.put("headImg", headImg);
                    param.put("nickname", userName);
                    param.put("sex", sex);
                    param.put("birthday", birthday);
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("api-version", "1");
                    mode.sendPost(PersonalMode.DO_UPDATA_INFO, "http://203.0.113.10:9001/vegetables/app/userInfoApi/auth/updateUserInfo.app", param, headers);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101. A back press in the editor gives no result code 101, so the name
        // stays unchanged.
        if (101 == requestCode && 101 == resultCode) {
            String name = data.getExtras().getString("name", "");
            etUserName.setText(name);
        }
    }

    private void showTime(final TextView label) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The picker is bounded from the configured start date to now. onTimeSelect also compares
        // against today as formatted yyyy-MM-dd strings.
        TimePickerView time = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String today = simpleDateFormat.format(System.currentTimeMillis());
                String time = simpleDateFormat.format(date);
                // The label changes only when DateUtils.compareDate accepts the picked day against
                // today. Otherwise a toast says the birthday cannot be later than the current
                // date.
                if (DateUtils.compareDate(time, today, "yyyy-MM-dd")) {
                    label.setText(time);
                } else {
                    ToastUtils.showToast("选择的生日不能大于当前日期", 100);
                }
            }
        }).setRangDate(startDate, endDate).build();

        time.setTitleText("选择时间");
        Calendar selectedDate = Calendar.getInstance();
        // Opens on the currently shown birthday, e.g. "1990-05-20". If the text is empty or does
        // not parse, the picker opens on today.
        if (!TextUtils.isEmpty(tvBirthday.getText() + "")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                selectedDate.setTime(simpleDateFormat.parse(tvBirthday.getText() + ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        time.setDate(selectedDate);
        time.show();
    }

    private void showPickerView(String title, final List<String> datas, final TextView label) {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = datas.get(options1);
                label.setText(tx);
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();

        pvOptions.setPicker(datas);
        // Preselects index 0 when the label reads 男 and index 1 otherwise, matching the order in
        // sexs.
        pvOptions.setSelectOptions(("男".equals(tvSex.getText())) ? 0 : 1);
        pvOptions.show();
    }


    private void compressImg(final List<String> paths) {
        // Paired with stopLoading in the upload callbacks or in the compression error below.
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        // Files below the ignoreBy threshold of 100 (in kilobytes for Luban) are left
        // uncompressed, and outputs go to the upload scratch folder.
        Luban.with(this)
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(getFilePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // GIFs and empty paths are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("TAG-path", file.getAbsolutePath());
                        comppaths.add(file.getAbsolutePath());
                        // Luban reports each file separately, so the upload starts only when the
                        // count of results equals the count of inputs. With the single-pick
                        // gallery that means after 1 of 1.
                        if (comppaths.size() == paths.size()) {
                            uploadMultiFile.MultiUploadfile("http://203.0.113.10:9001/vegetables/commonApi/updateFile", null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the loading state with no upload, and headImg
                        // keeps its previous value.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败!", 100);
                    }
                }).launch();
    }

    /**
     * 文件目录
     */
    private static String getFilePath() {
        // A fixed folder under external storage that is created if absent. mkdir creates only the
        // last level, which suffices because the storage root exists.
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/upload/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }
}
