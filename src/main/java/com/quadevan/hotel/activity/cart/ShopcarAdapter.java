/*
 * Builds an expandable shopping-cart list where each group is a store (CarlistEntity) and each
 * child is a cart line (ShopCarListBean). Check state lives on the entities themselves, and clicks
 * keep child, group and select-all states consistent before rebinding. Quantity edits and
 * deletions are posted through ShopcarMode. Before sending, the adapter records the target in
 * shared fields (gppostion, childpostion, cardata, number), and one listener applies the server's
 * reply using those fields. Totals are recomputed on every child bind and pushed out through
 * RefreshUILisener.
 */
package com.quadevan.hotel.activity.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quadevan.hotel.activity.home.ShoppingDetailsActivity;
import com.quadevan.hotel.entity.CarlistEntity;
import com.quadevan.hotel.model.ShopcarMode;
import com.quadevan.hotel.sku.NumberUtils;
import com.quadevan.shop88.R;

import java.util.HashMap;
import java.util.List;

import ren.qinc.numberbutton.NumberButton;

public class ShopcarAdapter extends BaseExpandableListAdapter {

    /**
     * getGroupCount tolerates null, but most other methods index into this list directly and
     * assume it is non-null. refreshUI swaps it out.
     */
    private List<CarlistEntity> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Told whether every group is checked, so the screen can sync its select-all box.
     */
    public isCheckedAllListener listener;
    public RefreshUILisener refreshLisener;
    private ShopcarMode mode;
    /**
     * The positions of the last delete request, read by lisener when the reply arrives. A second
     * request sent before that reply overwrites them.
     */
    private int gppostion = 0;
    private int childpostion = 0;

    /**
     * The cart line and new quantity from the last quantity request. They are applied to the
     * entity only after the server confirms.
     */
    private CarlistEntity.ShopCarListBean cardata;
    private int number = 1;

    public ShopcarAdapter(Context context, List<CarlistEntity> datas) {
        this.context = context;
        this.datas = datas;
        mode = new ShopcarMode(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The lisener field initializer runs before this constructor body, so the listener passed
        // here is already set.
        this.mode.setBackDataLisener(lisener);
    }

    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group has a non-null child list.
        return datas.get(groupPosition).getShopCarList().size();
    }

    @Override

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; taps are handled by listeners on the row's own views instead.
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getShopCarList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0. This is consistent with hasStableIds returning false.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHoldView holder;
        if (convertView == null) {
            holder = new GroupHoldView();
            convertView = inflater.inflate(R.layout.item_car_group, null);
            holder.cb_group = (CheckedTextView) convertView.findViewById(R.id.cb_group);
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.layout_group = (LinearLayout) convertView.findViewById(R.id.layout_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHoldView) convertView.getTag();
        }
        // Recycled views are rebound from the entity's state on every call, so the entities must
        // hold the truth.
        holder.cb_group.setChecked(datas.get(groupPosition).isChecked());
        holder.tv_store_name.setText(datas.get(groupPosition).getShopName());
        holder.layout_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改变子选项的状态
                boolean isChecked = changeChildCbState(groupPosition, !holder.cb_group.isChecked());
                LogUtil.v("TAG--", isChecked + "--");
                datas.get(groupPosition).setChecked(isChecked);
                holder.cb_group.setChecked(isChecked);
                // 改变全选的状态
                changeAllCbState(isAllGroupCbSelected());
                // Rebinding redraws the child boxes and, through getChildView, recomputes the
                // totals.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHoldView holder;
        if (convertView == null) {
            holder = new ChildHoldView();
            convertView = inflater.inflate(R.layout.item_car_child, null);
            holder.cb_child = (CheckedTextView) convertView.findViewById(R.id.cb_child);
            holder.iv_shopimg = (ImageView) convertView.findViewById(R.id.iv_shopimg);
            holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
            holder.tv_sku = (TextView) convertView.findViewById(R.id.tv_sku);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.number_button = (NumberButton) convertView.findViewById(R.id.number_button);
            holder.layout_root = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            holder.btnDelete = (TextView) convertView.findViewById(R.id.btnDelete);
            holder.swipemenu = (SwipeMenuLayout) convertView.findViewById(R.id.swipemenu);
            convertView.setTag(holder);
        } else {
            holder = (ChildHoldView) convertView.getTag();
        }
        final CarlistEntity.ShopCarListBean data = datas.get(groupPosition).getShopCarList().get(childPosition);
        // Quantities of 0 or less are shown as 1. Setting inventory to Integer.MAX_VALUE
        // effectively lifts the stock limit.
        holder.number_button.setCurrentNumber(data.getNumber() <= 0 ? 1 : data.getNumber());
        holder.number_button.setInventory(Integer.MAX_VALUE);
        // The stored image path is relative and gets the server prefix here.
        ImageLoadUtils.showImageView(context, R.drawable.ic_stub, "http://203.0.113.40:9001/vegetables/" + data.getImg(), holder.iv_shopimg);
        holder.tv_shopname.setText(data.getCommodityName());
        holder.tv_sku.setText(data.getNorms());
        holder.tv_price.setText("￥" + NumberUtils.formatNumber(data.getPrice()));
        SpannableStringBuilder spannab1 = StringUtils.changePartTextSize(context, holder.tv_price.getText() + "", 11, 0, 1);
        holder.tv_price.setText(spannab1);
        holder.cb_child.setChecked(data.isChecked());
        //跳转至商品详情页面
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps that come too quickly, so at most one detail screen opens.
                if (!FastDoubleClick.isValidClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getGoodsId());
                Intent intent = new Intent(context, ShoppingDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.cb_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarlistEntity.ShopCarListBean cardata = datas.get(groupPosition).getShopCarList().get(childPosition);
                cardata.setChecked(!cardata.isChecked());
                holder.cb_child.setChecked(cardata.isChecked());
                // Checking a line checks its group only when all sibling lines are checked.
                // Unchecking any line always unchecks the group, and so the select-all box.
                if (holder.cb_child.isChecked()) {
                    //当前子项都被选中，才设置当前组为选中
                    if (isAllChildCbSelected(groupPosition)) {
                        changGroupCbState(groupPosition, true);
                        changeAllCbState(isAllGroupCbSelected());
                    }
                } else {
                    //当前子项取消选中，则当前组取消选中
                    changGroupCbState(groupPosition, false);
                    changeAllCbState(isAllGroupCbSelected());
                }
                notifyDataSetChanged();

            }
        });
        //数量更新
        holder.number_button.setOnnumListener(new NumberButton.numListener() {
            @Override
            public void onClick(View view, String num) {
                // Skips the request when the button reports the stored value; for example, a
                // stored 3 and a reported "3" sends nothing.
                if (num.equals(data.getNumber() + ""))
                    return;
                // Records the target for lisener, because the stored quantity changes only after
                // the server confirms.
                gppostion = groupPosition;
                childpostion = childPosition;
                number = Integer.parseInt(num);
                cardata = datas.get(groupPosition).getShopCarList().get(childPosition);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", data.getId());
                map.put("number", num);
                HashMap<String, String> apiMap = new HashMap<>();
                apiMap.put("api-version", "1");
                mode.sendPost(ShopcarMode.DO_UPDATA_SHOPCAR, "http://203.0.113.40:9001/vegetables/auth/shopCar/updateShopCar", map, apiMap);
            }

        });

        // The tag lets the touch listener recover the child position; the group is captured
        // separately.
        holder.number_button.getEditText().setTag(childPosition);
        holder.number_button.getEditText().setSelection(holder.number_button.getEditText().getText().length());
        holder.number_button.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up, marks a typed edit as pending and remembers which row's field is
                // being edited.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isFlag = true;
                    selectedEditTextGroup = groupPosition;
                    selectedEditTextPosition  = (int) ((EditText) v).getTag();
                }
                return false;
            }
        });
        // notifyDataSetChanged rebinds views and would drop focus, so the remembered field is
        // refocused here. A value of -1 means no field is remembered.
        if (selectedEditTextPosition  != -1 && groupPosition == selectedEditTextGroup && childPosition == selectedEditTextPosition ) {
            holder.number_button.getEditText().requestFocus();
        } else {
            holder.number_button.getEditText().clearFocus();
        }
        holder.number_button.setTextChangedListener(new NumberButton.myTextChangedListener() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isFlag is cleared after the first send, so each touch yields at most one update.
                // For example, touching the field and typing "5" sends 5 once, and further typing
                // sends nothing until the field is touched again.
                if (isFlag) {
                    number = holder.number_button.getNumber();
                    cardata = datas.get(groupPosition).getShopCarList().get(childPosition);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", data.getId());
                    map.put("number", number + "");
                    HashMap<String, String> apiMap = new HashMap<>();
                    apiMap.put("api-version", "1");
                    mode.sendPost(ShopcarMode.DO_UPDATA_SHOPCAR, "http://203.0.113.40:9001/vegetables/auth/shopCar/updateShopCar", map, apiMap);
                    isFlag = false;
                }
            }
        });
        // Shows a low-stock warning; the buy-maximum warning is ignored.
        holder.number_button.setOnWarnListener(new NumberButton.OnWarnListener() {
            @Override
            public void onWarningForInventory(int inventory) {
                ToastUtils.showToast("商品库存不足啦！",100);
            }

            @Override
            public void onWarningForBuyMax(int buyMax) {

            }
        });
        //删除操作
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the positions for lisener, closes the swipe menu, and sends the line id
                // under the key "ids".
                gppostion = groupPosition;
                childpostion = childPosition;
                holder.swipemenu.smoothClose();
                HashMap<String, String> map = new HashMap<>();
                map.put("ids", data.getId());
                HashMap<String, String> apiMap = new HashMap<>();
                apiMap.put("api-version", "1");
                mode.sendPost(ShopcarMode.DO_DEL_SHOPCAR, "http://203.0.113.40:9001/vegetables/auth/shopCar/deleteShopCar", map,apiMap);
            }
        });
        // 刷新右下角总计
        statisticsAll();
        return convertView;
    }
    /**
     * isFlag and the two selection fields hold the in-progress edit state, shared across all rows.
     */
    public boolean isFlag = false;
    private int selectedEditTextPosition = -1;
    private int selectedEditTextGroup = -1;
    /**
     * 全选或全取消所有子和所有组
     *
     * @param isSelected true表示选择，false表示取消
     */
    public void allCheck(boolean isSelected) {
        // Sets the same state on every group and every line, then rebinds so the boxes and totals
        // update.
        for (int i = 0; i < getGroupCount(); i++) {
            // 遍历组元素，让每个组选中
            datas.get(i).setChecked(isSelected);
            for (int j = 0; j < getChildrenCount(i); j++) {
                // 遍历该组下的每个子元素，让每个元素都选中
                datas.get(i).getShopCarList().get(j).setChecked(isSelected);
            }
        }
        notifyDataSetChanged();
    }


    private class ChildHoldView {
        TextView tv_price, tv_shopname, tv_sku, btnDelete;
        CheckedTextView cb_child;
        ImageView iv_shopimg;
        RelativeLayout layout_root;
        NumberButton number_button;
        SwipeMenuLayout swipemenu;

    }

    private class GroupHoldView {
        TextView tv_store_name;
        CheckedTextView cb_group;
        LinearLayout layout_group;

    }


    /**
     * 改变底部总的复选框的状态
     *
     * @param isSelected
     */
    private void changeAllCbState(boolean isSelected) {
        // The listener is optional; with none set, the select-all state is simply not reported.
        if (listener != null) {
            listener.isCheckedAll(isSelected);
        }
    }

    /**
     * 更改组的选中状态
     *
     * @param groupPosition
     * @param isSelected
     */
    private void changGroupCbState(int groupPosition, boolean isSelected) {
        datas.get(groupPosition).setChecked(isSelected);
    }

    /**
     * 改变组里面子选项的状态
     *
     * @param groupPosition
     * @param isSelected    需要设置的状态
     * @return
     */
    private boolean changeChildCbState(int groupPosition, boolean isSelected) {
        List<CarlistEntity.ShopCarListBean> groups = datas.get(groupPosition).getShopCarList();
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setChecked(isSelected);
        }


        // Returns the requested state unchanged, so the caller can reuse it for the group box.
        return isSelected;
    }

    /**
     * 判断是否全部组都被选中
     *
     * @return true表示全选中，false表示未全选中
     */
    private boolean isAllGroupCbSelected() {
        // An empty cart counts as all selected, so the select-all box turns on.
        for (int i = 0; i < datas.size(); i++) {
            if (!datas.get(i).isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否子布选全部选中
     */
    private boolean isAllChildCbSelected(int groupPosition) {
        List<CarlistEntity.ShopCarListBean> childs = datas.get(groupPosition).getShopCarList();
        // A group with no lines counts as fully selected.
        for (int j = 0; j < childs.size(); j++) {
            if (!childs.get(j).isChecked()) {
                return false;
            }
        }
        return true;
    }

    public interface isCheckedAllListener {
        void isCheckedAll(boolean isCheckedAll);
    }

    public void setCheckedAllListener(isCheckedAllListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference; positions recorded for pending replies still index into the new
     * list.
     */
    public void refreshUI(List<CarlistEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void statisticsAll() {
        // Sums number × price and the quantities over checked lines only. For example, 2 × 3.5
        // plus 1 × 10 gives 17.0 for 3 items. The sum uses float arithmetic.
        float allGoodsMoney = 0;
        int goodsCount = 0;
        // 遍历组元素
        for (int i = 0; i < datas.size(); i++) {
            List<CarlistEntity.ShopCarListBean> childs = datas.get(i).getShopCarList();
            // 遍历该组下的每个子元素
            for (int j = 0; j < childs.size(); j++) {
                CarlistEntity.ShopCarListBean child = childs.get(j);
                // 如果该子元素被选中，就让计算钱和计算该商品数量
                if (child.isChecked()) {
                    allGoodsMoney += (child.getNumber() * child.getPrice());
                    goodsCount += child.getNumber();
                }
            }
        }
        if (refreshLisener != null) {
            refreshLisener.onRefresh(allGoodsMoney, goodsCount);
        }
    }

    public interface RefreshUILisener {
        void onRefresh(float allGoodsMoney, int goodsCount);
    }

    public void setRefreshUILisener(RefreshUILisener refreshLisener) {
        this.refreshLisener = refreshLisener;

    }

    /**
     * A single listener handles replies for both request types, telling them apart by id and using
     * the fields recorded when each request was sent.
     */
    private BaseModel.BackDataLisener lisener =new BaseModel.BackDataLisener() {
        @Override
        public void onSuccess(Object data, int id) {
            if(ShopcarMode.DO_UPDATA_SHOPCAR==id){
                HttpResult result = (HttpResult) data;
                if ("1".equals(result.getState())) {
                    // Applies the confirmed quantity to the recorded line, then rebinds to refresh
                    // the row and the totals.
                    cardata.setNumber(number);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(result.getMsg(), 100);
                }
            }else if(ShopcarMode.DO_DEL_SHOPCAR==id){
                HttpResult result = (HttpResult) data;
                if ("1".equals(result.getState())) {
                    // Removes just the line when its store has others; otherwise it removes the
                    // whole store group. For example, deleting the only line of a store removes
                    // its header too.
                    if (datas.get(gppostion).getShopCarList().size() > 1) {
                        datas.get(gppostion).getShopCarList().remove(childpostion);
                    } else {
                        datas.remove(gppostion);
                    }
                    // With no rows left, no child bind will call statisticsAll, so zero totals are
                    // pushed explicitly.
                    if (datas.size() <= 0) {
                        if (refreshLisener != null) {
                            refreshLisener.onRefresh(0, 0);
                        }
                    }
                    notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(result.getMsg(), 100);
                }
            }

        }

        @Override
        public void onError(Exception error, int id) {
            // Request failures and missing network both show the same no-network message.
            ToastUtils.showToast(context.getResources().getString(R.string.nonet),100);
        }

        @Override
        public void onNet() {
            ToastUtils.showToast(context.getResources().getString(R.string.nonet),100);
        }
    };

}
