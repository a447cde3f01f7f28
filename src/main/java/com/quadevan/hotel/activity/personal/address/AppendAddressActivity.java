/*
 * Lets the user enter or edit a delivery address and post it to the server. initData first fills
 * three parallel province, city and area lists from a bundled JSON file for the three-level region
 * picker. Then, if the launching intent carries a "data" entry, it fills the form from that entry
 * and keeps its id. Tapping the region row opens the picker, whose choice becomes the region text;
 * tapping commit copies the form into the string fields, checks them, and posts them through
 * AddressMode. The listener set in addListener handles the reply and closes the page with result
 * code 101 when the server state is "1".
 */
package com.quadevan.hotel.activity.personal.address;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.common.myapplibrary.picker.entity.ProvinceEntity;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.entity.AddresslistEntity;
import com.quadevan.hotel.model.AddressMode;
import com.quadevan.shop88.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加地址页面
 */

public class AppendAddressActivity extends BaseActivity {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.activity_add_address_edit_name)
    EditText activityAddAddressEditName;
    @BindView(R.id.activity_add_address_edit_phone)
    EditText activityAddAddressEditPhone;
    @BindView(R.id.activity_add_address_tv_area)
    TextView activityAddAddressTvArea;
    @BindView(R.id.choose_area_layout)
    LinearLayout chooseAreaLayout;
    @BindView(R.id.activity_add_address_edit_details)
    EditText activityAddAddressEditDetails;
    @BindView(R.id.set_default_address)
    SwitchButton setDefaultAddress;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    /**
     * Created in initView and given its reply listener in addListener; the post from myClick goes
     * through it, tagged DO_ADD_ADDRESS.
     */
    private AddressMode mode;

    /**
     * Picker data, kept index-aligned: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();
    /**
     * Form values, captured on each commit just before validation and read only there.
     */
    private String name = "";
    private String phone = "";
    private String provinceCity = "";
    private String address = "";
    /**
     * "1" when the default switch is on, "0" otherwise.
     */
    private String isDefault = "0";
    /**
     * Stays empty when adding; it is set from the passed entry when editing, and is sent as the
     * "id" field either way.
     */
    private String id = "";

    @Override
    protected void initView() {
        mode = new AddressMode(this);
    }

    @Override
    protected void initData() {
        //数据初始化
        initJsonData();
        setImmerseLayout(title.layout_title, false);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The "data" extra must be a serialized AddresslistEntity.ListMapBean or the cast
            // throws; when it is absent the form stays blank and id stays empty.
            AddresslistEntity.ListMapBean data = (AddresslistEntity.ListMapBean) bundle.getSerializable("data");
            if (null != data) {
                id = data.getId();
                activityAddAddressEditName.setText(data.getName());
                activityAddAddressEditPhone.setText(data.getPhone());
                activityAddAddressTvArea.setText(data.getProvinceCity());
                activityAddAddressEditDetails.setText(data.getAddress());
                // Only the exact string "1" turns the switch on; any other value, including null,
                // leaves it off.
                setDefaultAddress.setChecked("1".equals(data.getIsDefault()));
            }

        }
     }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int code) {
                // Replies carrying any other code are ignored.
                if (AddressMode.DO_ADD_ADDRESS == code) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        // Result code 101 tells the caller the save went through, just before the
                        // page closes.
                        setResult(101);
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            // A failed request and a missing network both show the same message.
            @Override
            public void onError(Exception e, int code) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_add_address;
    }

    @OnClick({R.id.btn_title_left, R.id.btn_commit, R.id.choose_area_layout})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            // The keyboard is hidden first so it does not sit over the picker wheels.
            case R.id.choose_area_layout:
                //隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showPickerView("城市选择");
                break;
            case R.id.btn_commit:
                // Appending "" turns each widget's text into a plain String, which is stored in
                // the fields for the request body.
                name = activityAddAddressEditName.getText() + "";
                phone = activityAddAddressEditPhone.getText() + "";
                provinceCity = activityAddAddressTvArea.getText() + "";
                address = activityAddAddressEditDetails.getText() + "";
                isDefault = setDefaultAddress.isChecked() ? "1" : "0";
                // The fields are checked in form order; the first empty value shows its prompt and
                // returns, so nothing is sent. Only emptiness is tested, so a phone number of any
                // length passes.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请填写用户名!", 100);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请填写联系电话!", 100);
                    return;
                }
                if (TextUtils.isEmpty(provinceCity)) {
                    ToastUtils.showToast("请选择区域!", 100);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请填写详细地址!", 100);
                    return;
                }
                // Request body keys; id is empty for a new address, and the header map carries
                // api-version 1.
                HashMap<String, String> map = new HashMap<>();
                map.put("id", id);
                map.put("name", name);
                map.put("phone", phone);
                map.put("provinceCity", provinceCity);
                map.put("address", address);
                map.put("isDefault", isDefault);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("api-version","1");
                // The reply arrives in the listener from addListener with code DO_ADD_ADDRESS.
                mode.sendPost(AddressMode.DO_ADD_ADDRESS, "http://203.0.113.10:9001/vegetables/app/addressApi/auth/updateAddressInfo.app", map, headers);
                break;

        }
    }

    /**
     * Builds the three-level region picker over the parallel option lists and shows it with the
     * given title; a selection replaces the region text.
     */
    private void showPickerView(String title) {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // The three indices select one level each. Choosing (2, 0, 1) joins the names from
            // options1Items[2], options2Items[2][0] and options3Items[2][0][1] with no separator,
            // which is why the lists must stay aligned.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                         + options2Items.get(options1).get(option2).getPickerViewText()
                         + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                activityAddAddressTvArea.setText(tx);
            }
        }).setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();
        // setPicker links the lists, so the second wheel shows options2Items.get(chosen province)
        // and the third shows the matching area list.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * 通过Gson将json转为数组
     * 将Json数据解析成相应的映射对象
     */
    private void initJsonData() {  //解析数据
        //读取province_data.json文件数据
        String json = FileUtils.getContent(this,"province_data.json");
        // Each parsed province carries its city list, and each city carries its area list; an
        // empty result leaves the picker with no rows.
        List<ProvinceEntity> provinceEntities = GsonUtils.gsonToList(json, ProvinceEntity.class);
        //添加省份数据
        options1Items = provinceEntities;

        // For province i, the loop collects its cities and, at the same index c, each city's area
        // list. It then appends both at index i, so all three lists line up with options1Items.
        for (int i = 0; i < provinceEntities.size(); i++) {//遍历省份
            List<ProvinceEntity.Citys> cityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<ProvinceEntity.Citys.Areas>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级)

            List<ProvinceEntity.Citys> citylist = provinceEntities.get(i).getCitylist();
            for (int c = 0; c < citylist.size(); c++) {//遍历该省份的所有城市
                cityList.add(citylist.get(c));//添加城市
                //添加地区
                province_AreaList.add(citylist.get(c).getArealist());
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }

    }
}
