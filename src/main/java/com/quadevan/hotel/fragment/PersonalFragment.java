/*
 * Shows the signed-in user's profile page: the avatar, the nickname, and whether the shop entry
 * leads to applying for a shop or to managing one. Profile data is fetched by a POST through the
 * PersonalMode made in initView. That fetch runs on the first data load, whenever the fragment is
 * unhidden, and whenever the static Action listener's refresh fires. One shared callback caches
 * the profile fields in SharedPreferences and updates the views, and onResume repaints from that
 * cache without a request. Every click goes through myClick, which sends users with no stored
 * token to login first.
 */
package com.quadevan.hotel.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.hotel.activity.personal.ApplyshopActivity;
import com.quadevan.hotel.activity.personal.CollectionActivity;
import com.quadevan.hotel.activity.personal.PersonalInfoActivity;
import com.quadevan.hotel.activity.personal.SettingActivity;
import com.quadevan.hotel.activity.personal.address.AddressManageActivity;
import com.quadevan.hotel.activity.personal.manage.ManageHomeActivity;
import com.quadevan.hotel.activity.personal.order.OrderListActivity;
import com.quadevan.hotel.entity.SyscodeEntity;
import com.quadevan.hotel.entity.UserinfoEntity;
import com.quadevan.hotel.info.Action;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;

import java.util.HashMap;

/***
 * 我的
 */
public class PersonalFragment extends BaseFrament {

    @BindView(R.id.riv_head)
    RoundedImageView riv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_applyshop)
    TextView btn_applyshop;
    @BindView(R.id.btn_manageshop)
    TextView btn_manageshop;

    /**
     * Request helper assigned in initView; initData, onHiddenChanged, the refresh listener and
     * addListener all dereference it, so it is null until initView has run.
     */
    PersonalMode mode;

    @Override
    protected void initView() {
        mode=new PersonalMode(getActivity());
    }

    @Override
    protected void initData() {
        setImmerseLayout(false);
        // The profile request uses this api-version header with a null body, and the same header
        // and URL are built again in onHiddenChanged and in the refresh listener, so an endpoint
        // change has to be made in all three places.
        HashMap<String, String> header = new HashMap<>();
        header.put("api-version", "1");
        mode.sendPost(PersonalMode.GET_UPDATA_INFO, "http://203.0.113.10:9001/vegetables/app/userInfoApi/auth/findUserInfo.app", null, header);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches only when the fragment becomes visible again, so profile changes made on other
        // screens show up; becoming hidden sends nothing.
        if(!hidden){
            HashMap<String, String> header = new HashMap<>();
            header.put("api-version", "1");
            mode.sendPost(PersonalMode.GET_UPDATA_INFO, "http://203.0.113.10:9001/vegetables/app/userInfoApi/auth/findUserInfo.app", null, header);
        }
    }

    @Override
    protected void addListener() {

        // Sets the single static Action listener to this fragment's callback, so a refresh from
        // elsewhere reloads the profile; onDestroy clears Action.listenner again.
        Action.setActionListenner(new Action.ActionListenner() {
            @Override
            public void refresh(String data) {
                HashMap<String, String> header = new HashMap<>();
                header.put("api-version", "1");
                mode.sendPost(PersonalMode.GET_UPDATA_INFO, "http://203.0.113.10:9001/vegetables/app/userInfoApi/auth/findUserInfo.app", null, header);

            }
        });

        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object obj, int requestCode) {
                // Both request codes share this callback, so the branch is picked by requestCode;
                // a reply with any other code is ignored.
                if (PersonalMode.GET_UPDATA_INFO==requestCode){
                    HttpResult result= (HttpResult) obj;
                    // State "1" means success; any other state only toasts the server message and
                    // leaves the views and cache unchanged.
                    if("1".equals(result.getState())) {
                        UserinfoEntity entity= (UserinfoEntity) result.getData();
                        UserinfoEntity.UserInfoBean userInfo = entity.getUserInfo();
                        // Cache the profile so onResume can repaint the avatar and nickname
                        // without waiting for a request.
                        SharedPreferencesUtils.setParam("headImg",userInfo.getHeadImg());// 头像
                        SharedPreferencesUtils.setParam("nickName",userInfo.getNickname());// 昵称
                        SharedPreferencesUtils.setParam("sex",userInfo.getSex());
                        SharedPreferencesUtils.setParam("birthday",userInfo.getBirthday());
                        SharedPreferencesUtils.setParam("infoId",userInfo.getId());
                        // 头像地址
                        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
                            // Keeps the current image as placeholder so the avatar does not blank
                            // while loading, falls back to default_head on failure, crops to a
                            // circle and caches the transformed result on disk.
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(riv_head.getDrawable())
                                    .error(R.drawable.default_head)
                                    .priority(Priority.HIGH)
                                    .circleCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            // headImg is appended to the server base path, so a value such as
                            // "img/a.jpg" loads from the base followed by img/a.jpg; an empty
                            // headImg skips loading and leaves the old picture.
                            Glide.with(getActivity()).load("http://203.0.113.10:9001/vegetables/" + userInfo.getHeadImg()).apply(options).into(riv_head);
                        }
                        if (!TextUtils.isEmpty(userInfo.getNickname())) {
                            tv_name.setText(userInfo.getNickname());
                        }else{
                            tv_name.setText("请登录");
                        }
                        // isShip "1" shows only the manage-shop button; any other value, including
                        // null, shows only the apply button, so exactly one of the two is visible.
                        if("1".equals(userInfo.getIsShip())) {//是否入驻成功
                            btn_applyshop.setVisibility(View.GONE);
                            btn_manageshop.setVisibility(View.VISIBLE);
                        }else{
                            btn_applyshop.setVisibility(View.VISIBLE);
                            btn_manageshop.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }else if (PersonalMode.GET_SYS_CODE==requestCode){
                    HttpResult result= (HttpResult) obj;
                    if("1".equals(result.getState())) {
                        SyscodeEntity entity= (SyscodeEntity) result.getData();
                        if (entity!=null){
                            String phone=entity.getCodeValue();
                            showApply(phone);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int requestCode) {
                // A failed request and onNet show the same no-network toast, and nothing is
                // retried.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.personal_order_all,R.id.personal_pending_delivery,R.id.personal_take_over,R.id.personal_completed,
            R.id.riv_head, R.id.btn_collection, R.id.btn_address, R.id.btn_setting, R.id.btn_applyshop,R.id.btn_manageshop})
    public void myClick(View view) {
        if (!FastDoubleClick.isValidClick()) {return;}//防止指定时间内多次点击
        // Every entry needs a login: a missing or empty u_token opens LoginTwoActivity instead of
        // the requested screen.
        String token=(String) SharedPreferencesUtils.getParam("u_token", "");
        if (TextUtils.isEmpty(token)){
            mystartActivity(LoginTwoActivity.class);
            return;
        }
        Bundle bundle=new Bundle();
        // The four order entries open OrderListActivity with a "page" index from 0 to 3, for
        // example personal_take_over passes 2; the other ids open their own screens with no
        // extras.
        switch (view.getId()){
            case R.id.personal_order_all:// 全部
                bundle.putInt("page",0);
                mystartActivity(OrderListActivity.class,bundle);
                break;
            case R.id.personal_pending_delivery:
                bundle.putInt("page",1);
                mystartActivity(OrderListActivity.class,bundle);
                break;
            case R.id.personal_take_over:
                bundle.putInt("page",2);
                mystartActivity(OrderListActivity.class,bundle);
                break;
            case R.id.personal_completed:// 已完成
                bundle.putInt("page",3);
                mystartActivity(OrderListActivity.class,bundle);
                break;
            case R.id.riv_head://头像
                mystartActivity(PersonalInfoActivity.class);
                break;
            case R.id.btn_collection://我的收藏
                mystartActivity(CollectionActivity.class);
                break;
            case R.id.btn_address://收货地址
                mystartActivity(AddressManageActivity.class);
                break;
            case R.id.btn_setting://设置
                mystartActivity(SettingActivity.class);
                break;
            case R.id.btn_applyshop:
                mystartActivity(ApplyshopActivity.class);
                break;
            case R.id.btn_manageshop:// 管理店铺
                mystartActivity(ManageHomeActivity.class);
                break;
        }

    }

   /**
    * Builds a bottom dialog showing the phone number; tapping the number hands it to
    * CallPhoneUtils and closes the dialog, while cancel only closes it.
    */
   private void showApply(String phone){
       final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_apply_shop, Gravity.BOTTOM);
       final TextView btn_call = (TextView) dialog.getWindow().findViewById(R.id.tv_call);
       TextView btn_cancel = (TextView) dialog.getWindow().findViewById(R.id.tv_cancel);
       btn_call.setText(phone);
       btn_call.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Appending "" turns the CharSequence text into a String.
               CallPhoneUtils.getInstent(getActivity()).showDialogPhone(btn_call.getText()+"");
               dialog.dismiss();
           }
       });
       btn_cancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dialog.dismiss();
           }
       });
   }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_home_personal;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the values cached by the profile callback; the empty defaults cover a profile
        // never loaded or a cleared cache.
        String headImg=(String) SharedPreferencesUtils.getParam("headImg", "");
        String nickName=(String) SharedPreferencesUtils.getParam("nickName", "");
        if (!TextUtils.isEmpty(headImg)){
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(riv_head.getDrawable())
                    .error(R.drawable.default_head)
                    .priority(Priority.HIGH)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getActivity()).load("http://203.0.113.10:9001/vegetables/" + headImg).apply(options).into(riv_head);
        }else{
            // Unlike the callback, an empty headImg here resets the avatar to default_head, so a
            // cleared cache does not leave the previous user's picture.
            riv_head.setImageResource(R.drawable.default_head);
        }
        // An empty nickname shows the login prompt text, the same fallback the profile callback
        // uses.
        if (!TextUtils.isEmpty(nickName)) {
            tv_name.setText(nickName);
        }else{
            tv_name.setText("请登录");
        }
    }


    @Override
    public void onDestroy() {
        // Clears the static listener before teardown so Action no longer holds this fragment's
        // callback or its views.
        Action.listenner=null;
        super.onDestroy();
    }
}
