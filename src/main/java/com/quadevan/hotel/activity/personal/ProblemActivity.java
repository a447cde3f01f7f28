/*
 * Shows a list of common questions with answers that expand, loaded by a GET request with type
 * commonProblem. initView creates mode, and it must run before initData and addListener because
 * both of them use it. initData builds the adapter over datas and sends the first request.
 * addListener registers the result callback and a pull-to-refresh handler that repeats the same
 * request. A response with state "1" replaces the list in the adapter. Any other state shows the
 * server message, and failures show the no-network string.
 */
package com.quadevan.hotel.activity.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.hotel.entity.QuestionEntity;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.shop88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProblemActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    /**
     * Created in initData and refilled by refreshData each time a request succeeds.
     */
    private ProblemAdapter adapter = null;
    /**
     * Starts empty, so the list shows no rows until the first response arrives; on success the
     * reference is replaced, not added to.
     */
    private List<QuestionEntity.ListMapBean> datas = new ArrayList<>();
    private PersonalMode mode;

    @Override
    protected void initView() {
        mode = new PersonalMode(this);
    }

    @Override
    protected void initData() {
        // Only pull-down refresh is used, because the endpoint returns the whole list at once.
        refreshLayout.setEnableLoadMore(false);
        setImmerseLayout(baseTitle.layout_title, false);
        adapter = new ProblemAdapter(ProblemActivity.this, datas, R.layout.item_personal_problem);
        list.setAdapter(adapter);
        // The same type and api-version values are sent again by the refresh handler below, and
        // the two must be kept in step.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "commonProblem");
        HashMap<String, String> head = new HashMap<>();
        head.put("api-version", "1");
        mode.sendGet(PersonalMode.GET_QUESTION, "http://203.0.113.1:9001/vegetables/app/codeApi/findCodeTypeList.app",
                params, head);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int requestCode) {
                if (PersonalMode.GET_QUESTION == requestCode) {
                    // The cast assumes mode delivers an HttpResult<QuestionEntity> for the
                    // GET_QUESTION request code; other request codes are ignored.
                    HttpResult<QuestionEntity> result = (HttpResult<QuestionEntity>) o;
                    if ("1".equals(result.getState())) {
                        QuestionEntity entity = result.getData();
                        // The new list is handed to the adapter. Expanded states stored in the old
                        // entities are therefore dropped.
                        datas = entity.getListMap();
                        adapter.refreshData(datas);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception error, int requestCode) {
                // onError and onNet both show the same no-network string, so the user cannot tell
                // a failed request from a missing connection.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "commonProblem");
                HashMap<String, String> head = new HashMap<>();
                head.put("api-version", "1");
                mode.sendGet(PersonalMode.GET_QUESTION,
                        "http://203.0.113.1:9001/vegetables/app/codeApi/findCodeTypeList.app", params, head);
                // Closes the refresh header after a fixed 1500 ms and marks it as successful,
                // whether or not the request has returned by then.
                refreshlayout.finishRefresh(1500, true);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View view) {
        // Only the title back button is bound here, so every other id falls through.
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_problem;
    }

    private class ProblemAdapter extends CommonAdapter<QuestionEntity.ListMapBean> {

        public ProblemAdapter(Context context, List<QuestionEntity.ListMapBean> mDatas, int itemLayoutID) {
            super(context, mDatas, itemLayoutID);
        }

        @Override
        public void convert(ViewHolder holder, final QuestionEntity.ListMapBean data) {
            TextView tvQuestion = holder.getView(R.id.tv_question);
            final TextView tv_content = holder.getView(R.id.tv_content);
            tvQuestion.setText(data.getCodeKey());
            tv_content.setText(data.getCodeValue());
            // A tap flips the answer's visibility and records it in data.setShow.
            // notifyDataSetChanged then calls convert again, which reapplies the state and swaps
            // the arrow icon.
            tvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv_content.getVisibility() == View.VISIBLE) {
                        tv_content.setVisibility(View.GONE);
                        data.setShow(false);
                    } else {
                        tv_content.setVisibility(View.VISIBLE);
                        data.setShow(true);
                    }
                    notifyDataSetChanged();
                }
            });
            // Taking visibility from isShow keeps a recycled row from showing the expanded state
            // of whichever row it last displayed.
            if (data.isShow()) {
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
            // A collapsed answer gets the icon_right arrow and an expanded one gets icon_down.
            if (tv_content.getVisibility() == View.GONE) {
                Drawable right = getResources().getDrawable(R.drawable.icon_right);
                // setCompoundDrawables draws only within bounds that are already set, so the
                // drawable is sized to its minimum width and height first.
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                tvQuestion.setCompoundDrawables(null, null, right, null);
            } else {
                Drawable right = getResources().getDrawable(R.drawable.icon_down);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                tvQuestion.setCompoundDrawables(null, null, right, null);
            }
        }
    }

}
