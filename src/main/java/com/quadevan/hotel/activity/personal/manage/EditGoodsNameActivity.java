/*
 * Edits a goods name in a text field, shows a live "length/40" counter, and returns both to the
 * caller. initData prefills the field from the "name" extra and draws the counter. The TextWatcher
 * added in addListener redraws the counter on every change. Confirm returns result code 101 with
 * "name" and "num" when the field is non-empty, and shows a toast otherwise.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.shop88.R;

public class EditGoodsNameActivity extends BaseActivity {

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_manage_goodsname;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);

        // The launching intent must carry extras. A missing or empty "name" leaves the field empty
        // and the counter as the layout sets it.
        String name=getIntent().getExtras().getString("name","");
        if (!TextUtils.isEmpty(name)){
            etInput.setText(name);
            String text="" + etInput.getText();
            int textLength = TextUtils.isEmpty(text) ? 0 : text.length();
            // The colored span runs from 0 to the text's length minus 3, where "/40" starts. For
            // 12 characters the text is "12/40" and the span ends at 2, so only the count part is
            // colored.
            SpannableStringBuilder builder = StringUtils.changePartTextColor(this, textLength + "/40", R.color.green, 0, (textLength + "/40").length() - 3);
            tvNum.setText(builder);
        }
    }

    @Override
    protected void addListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is taken from the field's current text after every change. This code
                // does not stop input beyond 40, so the counter can read above it.
                String text = "" + etInput.getText();
                int textLength = TextUtils.isEmpty(text) ? 0 : text.length();
                SpannableStringBuilder builder = StringUtils.changePartTextColor(EditGoodsNameActivity.this, textLength + "/40", R.color.green, 0, (textLength + "/40").length() - 3);
                tvNum.setText(builder);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_confirm})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                String name="" + etInput.getText();
                if (!TextUtils.isEmpty(name)){
                    Intent intent=new Intent();
                    intent.putExtra("name",name);
                    // "num" carries the counter's displayed text, such as "12/40", not a bare
                    // number.
                    intent.putExtra("num",""+tvNum.getText());
                    // The caller identifies the edited name by result code 101.
                    setResult(101,intent);
                    onBackPressed();
                }else {
                    ToastUtils.showToast("请输入商品名称!",100);
                }
                break;
        }
    }
}
