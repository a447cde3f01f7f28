/*
 * Screen where the user types feedback text and posts it to the server. initView creates the
 * PersonalMode request helper, addListener registers its callback, and a tap on commit sends the
 * text under the DO_ADD_FEEDBACK tag. The callback filters on that tag, closes the screen when the
 * response state is "1", and otherwise shows the server's message. initView must run before
 * addListener because the listener is set on mode.
 */
package com.quadevan.hotel.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    PersonalMode mode ;
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_feedback;
    }

    @Override
    protected void initView() {
        // mode is created here rather than at declaration, so any use before initView would hit a
        // null.
        mode = new PersonalMode(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object object, int tag) {
                // The shared listener may receive results for other request tags. Only the
                // feedback tag is handled, and a state of "1" means accepted.
                if (PersonalMode.DO_ADD_FEEDBACK == tag) {
                    HttpResult result = (HttpResult) object;
                    if ("1".equals(result.getState())) {
                        ToastUtils.showToast("提交成功！", 100);
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                // Both a request exception and the no-network callback show the same no-network
                // string resource.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_commit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_commit:
                // Empty input never reaches the network and only shows a toast asking for feedback
                // content.
                String content = "" + etInput.getText();
                if (! TextUtils.isEmpty(content)){
                    HashMap<String ,String> param = new HashMap<>();
                    param.put("content" ,content);
                    HashMap<String ,String > headers = new HashMap<>();
                    // Every request in these screens sends the header api-version=1 along with the
                    // form parameters.
                    headers.put("api-version" ,"1");
                    mode.sendPost(PersonalMode.DO_ADD_FEEDBACK , "http://203.0.113.10:9001/vegetables/auth/feedback/saveFeedback.app" , param ,headers);
                }else {
                    ToastUtils.showToast("请填写反馈内容！" , 100);
                }
                break;
            default:
                break;
        }
    }

}
