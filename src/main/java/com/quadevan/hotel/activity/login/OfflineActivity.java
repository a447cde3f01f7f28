/*
 * Shows a full-width, content-height screen laid out like a dialog, with transition animations
 * turned off when it opens and closes. Confirming deletes the push alias that login set under
 * sequence 1001, clears the data held by SharedPreferencesUtils, opens LoginTwoActivity and closes
 * this screen.
 */
package com.quadevan.hotel.activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.shop88.R;

public class OfflineActivity extends BaseActivity {
   @BindView(R.id.btn_cancel)
   Button btnCancel;
   @BindView(R.id.btn_ok)
   Button btnOk;
   @BindView(R.id.tv_dialog_context)
   TextView tvDialogContext;
   @BindView(R.id.tv_dialog_title)
   TextView tvDialogTitle;

   @Override
   public int findViewByLayout() {
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Zero for both animation resources makes the screen appear without a transition.
      overridePendingTransition(0, 0);
      return R.layout.layout_offline_dialog;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      overridePendingTransition(0, 0);
   }

   @Override
   protected void initData() {

   }

   @Override
   protected void initView() {

   }

   @Override
   protected void addListener() {

   }

   @OnClick({R.id.btn_ok})
   public void myClick(View view) {
      switch (view.getId()) {
         case R.id.btn_ok:
            // Sequence 1001 matches the one LoginTwoActivity uses when setting the alias.
            JPushInterface.deleteAlias(this, 1001);
            SharedPreferencesUtils.ClearData();
            mystartActivity(LoginTwoActivity.class);
            // Called after starting the login screen so that this screen closes and leaves the
            // login screen in front.
            onBackPressed();
            break;
      }
   }
}
