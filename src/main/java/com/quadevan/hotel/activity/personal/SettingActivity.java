/*
 * A settings screen that shows the app version, opens the protocol, common-problem and feedback
 * screens, checks for updates and logs the user out. Every click first passes a fast-double-click
 * check. Every click other than back then needs a stored u_token; without one the user is sent to
 * LoginTwoActivity. Logout goes through a confirmation dialog that posts DO_LOGIN_OUT, and the
 * callback set in addListener handles the reply. mode is created in initData, so initData must run
 * before addListener uses it.
 */
package com.quadevan.hotel.activity.personal;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.update.UpdataAPP;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.activity.BaseFragmentActivity;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;
import com.yancy.gallerypick.utils.AppUtils;

public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_protocol)
    TextView btnProtocol;
    @BindView(R.id.btn_problem)
    TextView btnProblem;
    @BindView(R.id.btn_feedback)
    TextView btnFeedback;
    @BindView(R.id.btn_version)
    RelativeLayout btnVersion;
    @BindView(R.id.btn_exit)
    TextView btnExit;
    /**
     * Stays null until initData runs; addListener and the logout dialog both depend on it being
     * set.
     */
    private PersonalMode mode = null;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        // The version shown is the installed app's version name with a "V" prefix.
        tvVersion.setText("V" + AppUtils.getVersionName(SettingActivity.this));
        mode = new PersonalMode(this);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int requestCode) {
                if (PersonalMode.DO_LOGIN_OUT == requestCode) {
                    // The cast assumes mode delivers an HttpResult<String> for the DO_LOGIN_OUT
                    // request code.
                    HttpResult<String> result = (HttpResult<String>) o;
                    if ("1".equals(result.getState())) {
                        // The tracked activities are finished before the login screen starts, and
                        // the stored preferences are cleared only after that.
                        ActivityCollector.finishAll();
                        mystartActivity(LoginTwoActivity.class);
                        SharedPreferencesUtils.ClearData();
                    } else {
                        // A state other than "1" leaves the session as it is and shows the
                        // server's message.
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception error, int requestCode) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.btn_title_left, R.id.btn_protocol, R.id.btn_problem, R.id.btn_feedback, R.id.btn_version, R
            .id.btn_exit})
    public void myClick(View view) {
        // Rejected rapid repeat clicks return here before any check, and this applies to the back
        // button too.
        if (!FastDoubleClick.isValidClick()) {
            return;
        }
        // A missing token reads as the empty string default, which counts as guest mode below.
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        // The back button is exempt, so a guest can still leave; every other button sends the user
        // to log in instead.
        if (TextUtils.isEmpty(token) && view.getId() != R.id.btn_title_left) {//游客模式
            mystartActivity(LoginTwoActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_exit:
                showExit();
                break;
            case R.id.btn_protocol:
                mystartActivity(ProtocolActivity.class);
                break;
            case R.id.btn_feedback:
                mystartActivity(FeedbackActivity.class);
                break;
            case R.id.btn_problem:
                mystartActivity(ProblemActivity.class);
                break;
            case R.id.btn_version:
                // The update check is left entirely to UpdataAPP, given this activity and the
                // check URL.
                UpdataAPP.updataApp(this, "http://203.0.113.1:9001/vegetables/app/codeApi/checkUpdate.app");
                break;
        }
    }

    private void showExit() {
        // The dialog's views are looked up through its window, so the layout must contain
        // tv_dialog_title, btn_cancel and btn_ok.
        AlertDialog dialog = BaseDialog.creatDialog(SettingActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btnOK = (Button) window.findViewById(R.id.btn_ok);
        tvTitle.setText("确定是否注销账号?");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the logout request is sent. The outcome arrives through
                // the DO_LOGIN_OUT branch of the callback, with no parameters or headers.
                dialog.dismiss();
                mode.sendPost(PersonalMode.DO_LOGIN_OUT, "http://203.0.113.1:9001/vegetables/app/userApi/exitLogin.app", null, null);
            }
        });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_setting;
    }

}
