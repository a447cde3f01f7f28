/*
 * Screen for editing a single name and handing it back to the screen that opened it. initData
 * reads a title and the current name from the launching intent's extras. The confirm button
 * returns the trimmed-free text as extra "name" with result code 101 and closes.
 * PersonalInfoActivity waits for exactly that code pair in onActivityResult, so the code 101 and
 * the "name" key must stay in step with it.
 */
package com.quadevan.hotel.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.shop88.R;

public class EditUserNameActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_username;
    }

    @Override
    protected void initView() {
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void initData() {
        // Both extras have defaults ("用户名称", meaning user name, and an empty string), but
        // getExtras() itself must not be null, so callers always pass a bundle.
        String title = getIntent().getExtras().getString("title", "用户名称");
        String name = getIntent().getExtras().getString("name", "");
        etInput.setText(name);
        baseTitle.setTitle(title);
        if (!TextUtils.isEmpty(name)) {
            // Puts the cursor after the last character, e.g. for "Tom" the selection index is 3,
            // so typing appends to the name.
            etInput.setSelection(name.length());
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.btn_title_left, R.id.btn_confirm})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                // Concatenating with "" turns the Editable into a String.
                String name = "" + etInput.getText();
                if (!TextUtils.isEmpty(name)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    // Result code 101 is what the caller matches. An empty name shows a toast
                    // ("please enter a name") and keeps the screen open with no result set.
                    setResult(101, intent);
                    onBackPressed();
                } else {
                    ToastUtils.showToast("请输入名称!", 100);
                }
                break;
            default:
                break;
        }
    }

}
