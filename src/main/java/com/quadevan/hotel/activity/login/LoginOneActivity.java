/*
 * Collects a phone number on the first login screen and, once it is non-empty and passes
 * Verify.isMobileNum, opens LoginTwoActivity with the number in a Bundle under the key "tel". The
 * activity adds itself to Constants.activities when its layout is requested and removes itself in
 * onDestroy, so the list holds it for exactly its lifetime. Leaving this screen backwards is
 * blocked: swipe-back is off, the title bar's left button is hidden and onBackPressed does
 * nothing.
 */
package com.quadevan.hotel.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.quadevan.hotel.info.Constants;
import com.quadevan.shop88.R;

public class LoginOneActivity extends BaseActivity {

   @BindView(R.id.btn_next)
   Button btnNext;//下一步
   @BindView(R.id.et_inputTel)
   EditText etInputTel;//输入电话
   @BindView(R.id.titleBar)
   BaseTitleBar titleBar;

   /**
    * Empty override, so neither the system back key nor the title bar's left button, which calls
    * this method, leaves the screen.
    */
   @Override
   public void onBackPressed() {
   }
   @Override
   protected int findViewByLayout() {
      Constants.activities.add(this);
      return R.layout.activity_login_one;
   }
   @Override
   protected void onDestroy() {
      super.onDestroy();
      Constants.activities.remove(this);
   }
   @Override
   protected void initData() {
      setSwipeBackEnable(false);
      setImmerseLayout(titleBar.layout_title,true);
      titleBar.setLeftLayoutVisibility(View.INVISIBLE);
   }
   @Override
   protected void initView() {

   }
   @Override
   protected void addListener() {
   }
   @OnClick({R.id.btn_title_left,R.id.btn_next})
   public void myClick(View v){
      switch (v.getId()){
         case R.id.btn_title_left:
            onBackPressed();
            break;
         case R.id.btn_next://下一步
            // Appending "" turns the Editable into a String; an empty field gives "", which the
            // first check rejects.
            String tel = etInputTel.getText()+"";
            if(TextUtils.isEmpty(tel)){
               ToastUtils.showToast("请输入手机号！",100);
               return;
            }
            else if(!Verify.isMobileNum(tel)){
               ToastUtils.showToast("请输入合法的手机号！",100);
               return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("tel",tel);
            mystartActivity(LoginTwoActivity.class,bundle);
            break;
      }
   }
}
