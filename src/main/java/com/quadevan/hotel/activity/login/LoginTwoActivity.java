/*
 * Runs a verification-code login. The code button checks the phone number and sends GET_TIME. A
 * successful reply is hashed with the number into a signature for GET_VERIFCODE, and a successful
 * code request starts the resend countdown. The login button needs the agreement box, a valid
 * number and a code, then posts POST_URL_LOGIN. On success the account, token, id and isShip flag
 * are saved, the user id becomes the push alias, and the screen finishes. All replies go to one
 * listener on the UserMode and are dispatched by request id.
 */
package com.quadevan.hotel.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.Verify;
import com.quadevan.hotel.MyApplication;
import com.quadevan.hotel.activity.MainActivity;
import com.quadevan.hotel.activity.WebInfoActivity;
import com.quadevan.hotel.entity.UserEntity;
import com.quadevan.hotel.info.Action;
import com.quadevan.hotel.info.Constants;
import com.quadevan.hotel.model.UserMode;
import com.quadevan.shop88.R;

import java.util.HashMap;

public class LoginTwoActivity extends BaseActivity {

    @BindView(R.id.btn_code)
    TextView btnCode;//获取验证码
    @BindView(R.id.btn_login)
    Button btnLogin;//登录
    @BindView(R.id.et_inputCode)
    EditText etInputCode;//输入验证码
    @BindView(R.id.et_inputTel)
    EditText etInputTel;//输入手机号
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tv_xieyi)
    CheckBox tvXieyi;

    private UserMode mode = null;
    private TimeCount time = null;
    /**
     * Holds the number read on the last button click; the GET_TIME reply handler reads it back to
     * sign the code request.
     */
    private String tel = "";

    @Override
    protected int findViewByLayout() {
        Constants.activities.add(this);
        return R.layout.activity_login_two;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks so TimeCount does not update btnCode after the activity
        // is destroyed.
        time.cancel();
        Constants.activities.remove(this);
    }

    @Override
    protected void initData() {
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title, true);

        mode = new UserMode(this);
        // If less than the countdown length has passed since MyApplication.time, the countdown
        // resumes. For example, with a 60000 ms countdown and 12750 ms elapsed, interval becomes
        // 12 and then 12000, so the timer restarts at 48000 ms. Dropping the fraction lets it run
        // up to just under a second longer than the exact remainder.
        if (System.currentTimeMillis() - MyApplication.time < MyApplication.codeCountdownMillis) {
            long interval = (System.currentTimeMillis() - MyApplication.time) / 1000;
            interval = interval * 1000;
            time = new TimeCount(MyApplication.codeCountdownMillis - interval, 1000);
            time.start();
        } else {
            // In this branch the timer is only built; it starts after a successful GET_VERIFCODE
            // reply.
            time = new TimeCount(MyApplication.codeCountdownMillis, 1000);
        }
        //初始化label
        initLabel();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addListener() {
        // onSuccess branches on which, the request id passed to sendGet or sendPost. A state other
        // than "1" is ignored silently for the two code requests, while a failed login shows the
        // server's message.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object data, int which) {
                if (UserMode.GET_TIME == which) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        // The reply's string data is placed between the phone number and a fixed
                        // suffix, and the MD5 of the result is sent as secret. The number is tel
                        // as read when the code button was clicked.
                        String str = (String) result.getData();
                        HashMap<String, String> map = new HashMap<>();
                        String sign = MD5Utils.MD5(tel + str + "YOUR_SIGN_SALT");
                        map.put("account", tel);
                        map.put("secret", sign);
                        map.put("msgType", "loginRegister");
                        HashMap<String, String> header = new HashMap<>();
                        header.put("api-version", "1");
                        mode.sendGet(UserMode.GET_VERIFCODE, "http://203.0.113.10:9001/vegetables/app/userApi/getMsgCode.app", map, header);
                    }
                } else if (UserMode.GET_VERIFCODE == which) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        // Starting the countdown only once the server accepts the code request
                        // keeps the button usable after a failed request.
                        time.start();
                    }
                } else if (UserMode.POST_URL_LOGIN == which) {
                    HttpResult result = (HttpResult) data;
                    if ("1".equals(result.getState())) {
                        UserEntity user = (UserEntity) result.getData();
                        UserEntity.UserBean userBean = user.getUser();
                        SharedPreferencesUtils.setParam("account", userBean.getAccount());
                        SharedPreferencesUtils.setParam("u_token", userBean.getToken());
                        SharedPreferencesUtils.setParam("id", userBean.getUserId());
                        SharedPreferencesUtils.setParam("isShip", userBean.getIsShip());
                        // The alias is the user id under sequence 1001, the same sequence
                        // OfflineActivity uses to delete it.
                        JPushInterface.setAlias(LoginTwoActivity.this, 1001, userBean.getUserId());
                        if (Action.listenner != null) {
                            Action.listenner.refresh("login");
                        }
                        // When ActivityCollector tracks at most this one activity, MainActivity is
                        // started first so that finishing does not leave nothing on screen;
                        // otherwise finishing returns to the activity underneath.
                        if (ActivityCollector.activities.size() <= 1) {
                            mystartActivity(MainActivity.class);
                        }
                        finish();
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int which) {
                // A failed request and the no-network callback both show the same nonet string.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_code, R.id.btn_login})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_code:
                // The number is stored in the field rather than a local so the GET_TIME reply can
                // sign this same number.
                tel = etInputTel.getText() + "";
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写手机号码！", 100);
                    return;
                } else if (!Verify.isMobileNum(tel)) {
                    ToastUtils.showToast("请填写合法的手机号码！", 100);
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phone", tel);
                HashMap<String, String> header = new HashMap<>();
                header.put("api-version", "1");
                mode.sendGet(UserMode.GET_TIME, "http://203.0.113.10:9001/vegetables/app/userApi/getCurSysTimestamp.app", params, header);
                break;
            case R.id.btn_login://登录
                // The agreement box is checked first, so an unchecked box blocks login even when
                // the other fields are empty.
                if (!tvXieyi.isChecked()) {//协议
                    ToastUtils.showToast("请先查看并同意协议", 100);
                    return;
                }
                // Login re-reads the field, so the number sent need not match the one the code was
                // requested for.
                tel = etInputTel.getText() + "";
                String code = etInputCode.getText() + "";
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写手机号码！", 100);
                    return;
                } else if (!Verify.isMobileNum(tel)) {
                    ToastUtils.showToast("请填写合法的手机号码！", 100);
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码！", 100);
                    return;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("account", tel);
                map.put("msgCode", code);
                HashMap<String, String> header2 = new HashMap<>();
                header2.put("api-version", "1");
                mode.sendPost(UserMode.POST_URL_LOGIN, "http://203.0.113.10:9001/vegetables/app/userApi/loginRegister.app", map, header2);
                break;
        }
    }

    /**
     * 注册、隐私协议条纹文字处理
     */
    private void initLabel() {

        // The checkbox label is built as plain text, a clickable user-agreement span, a plain
        // connector, then a clickable privacy span.
        tvXieyi.setText("登录即表示阅读并同意");
        SpannableString sp1 = new SpannableString("《用户协议》");
        sp1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight hides the background that the link movement method
                // paints on a tapped span.
                tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
                Bundle bundle = new Bundle();
                // codeKey and codeType tell WebInfoActivity which document to show, and title sets
                // its heading.
                bundle.putString("codeKey", "userProtocol");
                bundle.putString("codeType", "userProtocol");
                bundle.putString("title","用户协议");
                mystartActivity(WebInfoActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans drop the default link underline and are drawn in the app's green.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.append(sp1);
        SpannableString sp2 = new SpannableString("和");
        tvXieyi.append(sp2);
        SpannableString sp3 = new SpannableString("《隐私协议》");
        sp3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                tvXieyi.setHighlightColor(getResources().getColor(android.R.color.transparent));
                Bundle bundle = new Bundle();
                bundle.putString("codeKey", "privateProtocol");
                bundle.putString("codeType", "privateProtocol");
                bundle.putString("title", "隐私协议");
                mystartActivity(WebInfoActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.green));
            }
        }, 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.append(sp3);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tvXieyi.setOnLongClickListener(null);
    }

    //    获取验证码读秒
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnCode.setText("重新获取验证码");
            btnCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows whole seconds left, truncated, so 47999 ms
            // shows "47秒". onFinish restores clickability and the retry text.
            btnCode.setClickable(false);
            btnCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
