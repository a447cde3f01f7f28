/*
 * Shows a message menu with a back button and two entries. System messages open only when a login
 * token is stored, otherwise the login screen opens. Platform notices open with no login check,
 * and all clicks pass a double-click check first.
 */
package com.quadevan.hotel.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.shop88.R;

public class MessageMainActivity extends BaseActivity {
    @BindView(R.id.btn_sys_msg)
    TextView btnSysMsg;
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.btn_platform_notice)
    TextView btnPlatformNotice;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_home_messagemain;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Only the immersive title setup runs here, because the screen has no data to load.
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btn_sys_msg, R.id.btn_platform_notice})
    public void myClick(View view) {
        // Clicks that FastDoubleClick rejects are ignored, so a quick double tap cannot open a
        // screen twice.
        if (!FastDoubleClick.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.btn_sys_msg://消息列表
                // The token is read from shared preferences under "u_token", defaulting to an
                // empty string, so a missing token counts as logged out.
                String token = (String) SharedPreferencesUtils.getParam("u_token", "");
                if (TextUtils.isEmpty(token)) {
                    mystartActivity(LoginTwoActivity.class);
                    // Returning here means only the login screen opens, not the message list.
                    return;
                }
                mystartActivity(SystemMessageActivity.class);
                break;
            case R.id.btn_platform_notice:
                // Platform notices open without the token check that system messages need.
                mystartActivity(PlatformMessageActivity.class);
                break;
        }
    }
}
