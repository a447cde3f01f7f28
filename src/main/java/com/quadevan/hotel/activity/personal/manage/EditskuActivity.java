/*
 * Lets a merchant define SKU specification types and their values, turn the value lists into
 * combination rows that each carry a price, stock and image, and hand both lists back to the
 * calling screen. Type names and any earlier lists arrive in the starting intent. typeList feeds
 * SkuTypeAdapter, and each type's GirdlistAdapter adds or removes values. Every change recomputes
 * the combinations through SKUtils.descartes into groupsku, which SkuGroupAdapter shows. An image
 * picked for one row or in the batch dialog goes through callBack, compressImg and
 * uploadMultiFile, whose listener stores the returned server path, and confirming returns
 * everything as JSON with result code 103.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itheima.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quadevan.hotel.entity.SkuTypeEntity;
import com.quadevan.hotel.entity.SkugroupEntity;
import com.quadevan.hotel.sku.SKUtils;
import com.quadevan.hotel.view.MyLinearLayoutListView;
import com.quadevan.shop88.R;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 设置物品SKU属性界面
 */
public class EditskuActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.lv_type)
    MyListView lvType;
    @BindView(R.id.btn_setall)
    TextView btnSetall;
    @BindView(R.id.lv_sku)
    MyLinearLayoutListView lvSku;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * One row per specification type, each holding a grid of that type's values.
     */
    private SkuTypeAdapter adapter = null;
    private SkuGroupAdapter groupAdapter = null;
    /**
     * Specification types; each entity's getTypes list holds values stored as "TypeName-value"
     * strings, built when a value is typed into the grid.
     */
    private List<SkuTypeEntity> typeList = new ArrayList<>();
    /**
     * One entity per combination row; its sku string is matched against the descartes results and,
     * by substring, against the value strings.
     */
    private List<SkugroupEntity> groupsku = new ArrayList<>();
    private UploadMultiFile uploadMultiFile;
    /**
     * Server path from the last successful upload, cleared whenever a new picture is picked, so an
     * empty value means no upload has finished yet or the last one failed.
     */
    private String imageUrl = "";
    /**
     * Server ids of swipe-deleted rows that already had an id, returned as List.toString, for
     * example "[12, 15]".
     */
    private List<String> delIds = new ArrayList<>();
    /**
     * Image view that shows the preview of the next picked picture; set by the row or by the batch
     * dialog just before the gallery opens.
     */
    private RoundedImageView shopImg = null;
    /**
     * Index of the row whose image was tapped, read when the upload result arrives.
     */
    private int curPosition = 0;
    /**
     * True while the batch dialog is open, so a picked or uploaded image is not written into the
     * row at curPosition; reset by the dialog's dismiss listener.
     */
    private boolean isBatch;//批量设置sku
    /**
     * Gallery callback shared by the row picker and the batch picker; only onSuccess does any
     * work.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            // The picked local path is only shown. Until the compressed file is uploaded, imageUrl
            // and, outside batch mode, the row's image stay empty; the returned server path then
            // fills them.
            imageUrl = "";
            // The pickers open with a limit of one and multiSelect off, so the first path is the
            // only one.
            ImageLoadUtils.showImageView(EditskuActivity.this, R.drawable.default_head, photoList.get(0), shopImg);
            if (!isBatch) {
                groupsku.get(curPosition).setImg("");
            }
            // Compression finishes by starting the upload, whose listener fills in the server
            // path.
            compressImg(photoList);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };

    @Override
    protected void initView() {
        // Upload helper whose result listener is attached in addListener.
        uploadMultiFile = new UploadMultiFile(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        // Both adapters are built over the initial empty lists and then handed the lists read from
        // the intent through refreshData.
        adapter = new SkuTypeAdapter(EditskuActivity.this, typeList, R.layout.item_manage_skutype);
        lvType.setAdapter(adapter);
        groupAdapter = new SkuGroupAdapter(EditskuActivity.this, groupsku, R.layout.item_group_sku);
        lvSku.setAdapter(groupAdapter);
        // A non-empty "id" extra means an existing product is being edited; both branches read
        // "typelist", "gplist" and "types" the same way.
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("id", ""))) {
            //修改商品
            typeList = (List<SkuTypeEntity>) getIntent().getExtras().getSerializable("typelist");
            groupsku = (List<SkugroupEntity>) getIntent().getExtras().getSerializable("gplist");
            String types = getIntent().getExtras().getString("types", "");
            // When no stored types arrive, empty type entries are built from the comma-separated
            // names in "types".
            if (typeList == null || typeList.size() <= 0) {
                initTypes(types);
            }
            adapter.refreshData(typeList);
            groupAdapter.refreshData(groupsku);
            // The custom list view gets the adapter again after each refresh, as after every row
            // change in this class.
            lvSku.setAdapter(groupAdapter);
        } else {
            //发布商品
            String types = getIntent().getExtras().getString("types", "");
            typeList = (List<SkuTypeEntity>) getIntent().getExtras().getSerializable("typelist");
            groupsku = (List<SkugroupEntity>) getIntent().getExtras().getSerializable("gplist");
            if (typeList == null || typeList.size() <= 0) {
                initTypes(types);
            }
            adapter.refreshData(typeList);
            groupAdapter.refreshData(groupsku);
            lvSku.setAdapter(groupAdapter);
        }
    }

    @Override
    protected void addListener() {
        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String data) {
                // The temporary compressed files under getFilePath are deleted whether or not the
                // server accepted the upload.
                stopLoading();
                DataCleanManager.deleteDir(new File(getFilePath()));
                LogUtil.v("TAG=", data + "====");
                if (!TextUtils.isEmpty(data)) {
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> result = GsonUtils.gsonJson(data, type);
                    // State "1" marks success; the data is the stored image path, which
                    // SkuGroupAdapter later appends to the image base address. An empty response
                    // body changes nothing.
                    if ("1".equals(result.getState())) {
                        //上传文件成功
                        imageUrl = result.getData();
                        // In batch mode the path only waits in imageUrl until the dialog's confirm
                        // copies it into every row.
                        if (!isBatch) {
                            groupsku.get(curPosition).setImg(imageUrl);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void UoloadFail(IOException e) {
                // imageUrl stays empty after a failure, so the row's image stays empty and confirm
                // will refuse to return.
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.btn_setall, R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                // Every row needs an image, a price and a stock; the first incomplete row stops
                // with a toast and nothing is returned.
                if (groupsku != null && groupsku.size() > 0) {
                    for (int i = 0; i < groupsku.size(); i++) {
                        SkugroupEntity entity = groupsku.get(i);
                        if (TextUtils.isEmpty(entity.getImg()) || TextUtils.isEmpty(entity.getPrice()) || TextUtils.isEmpty(entity.getStock())) {
                            ToastUtils.showToast("请填写完所有规格参数！", 100);
                            return;
                        }
                    }
                }
                // The caller receives the rows as "sku" JSON, the types with their values as
                // "types" JSON, and delIds as a bracketed string.
                Gson gson = new Gson();
                String skus = gson.toJson(groupsku);
                String skutypes = gson.toJson(typeList);
                LogUtil.v("TAG--SKU", skus);
                LogUtil.v("TAG--TYPE", skutypes);
                Intent intent = new Intent();
                intent.putExtra("sku", skus);
                intent.putExtra("types", skutypes);
                intent.putExtra("delIds", delIds.toString());
                setResult(103, intent);
                finish();

                break;
            case R.id.btn_setall:
                // The batch dialog only makes sense once combination rows exist.
                if (groupsku != null && groupsku.size() > 0) {
                    showSetskuall();
                } else {
                    ToastUtils.showToast("请先添加生成规格组合！", 100);
                }
                break;
        }
    }

    /**
     * Splits the comma-separated names into types with empty value lists, for example "Color,Size"
     * gives two entries; an empty string gives one entry with an empty name, since String.split
     * returns one empty element.
     */
    private void initTypes(String types) {
        if (typeList != null) {
            // Existing list is reused when present; the callers only get here when it is null or
            // empty.
            typeList.clear();
        } else {
            typeList = new ArrayList<>();
        }
        String[] s = types.split(",");
        for (int i = 0; i < s.length; i++) {
            SkuTypeEntity entity = new SkuTypeEntity();
            entity.setName(s[i]);
            entity.setTypes(new ArrayList<String>());
            typeList.add(entity);
        }
    }

    /**
     * Dialog that applies one price, stock and image to every combination row at once.
     */
    private void showSetskuall() {
        AlertDialog dialog = BaseDialog.creatDialog(EditskuActivity.this, R.layout.layout_setskuall_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        EditText et_inputprice = (EditText) window.findViewById(R.id.et_inputprice);
        EditText et_skunum = (EditText) window.findViewById(R.id.et_skunum);
        RoundedImageView iv_shopimg = (RoundedImageView) window.findViewById(R.id.iv_shopimg);
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        TextView confirm = (TextView) window.findViewById(R.id.btn_confirm);
        iv_shopimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBatch is set before the gallery opens so the upload result is kept in imageUrl
                // instead of the row at curPosition.
                shopImg = iv_shopimg;
                isBatch = true;
                GalleryConfig galleryConfig = SelectPicUtils.getInstance(EditskuActivity.this).initSelectPic(new ArrayList<>(), 1, callBack);
                galleryConfig.getBuilder().multiSelect(false).build();
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(EditskuActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBatch = true;
                String price = et_inputprice.getText() + "";
                String num = et_skunum.getText() + "";
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showToast("请输入价格!", 100);
                } else if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast("请输入库存!", 100);
                } else if (iv_shopimg.getDrawable() == null || TextUtils.isEmpty(imageUrl)) {
                    ToastUtils.showToast("请上传商品图片!", 100);
                } else {
                    // Overwrites every row, including prices and stocks typed in earlier.
                    for (int i = 0; i < groupsku.size(); i++) {
                        groupsku.get(i).setImg(imageUrl);
                        groupsku.get(i).setPrice(price);
                        groupsku.get(i).setStock(num);
                    }
                    groupAdapter.notifyDataSetChanged();
                    lvSku.setAdapter(groupAdapter);
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal clears the batch flag, so later image taps on a row go back to
                // updating that row.
                isBatch = false;
            }
        });
    }

    /**
     * 根据规格生成组合
     */
    private void skuGroup() {
        // Value lists are gathered in typeList order for SKUtils.descartes.
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            lists.add(typeList.get(i).getTypes());
        }
        List<String> result = SKUtils.descartes(lists);
        // Only combinations not already present become new rows, so existing rows keep their
        // price, stock, image and server id.
        for (int i = 0; i < result.size(); i++) {
            boolean missing = true;
            for (SkugroupEntity entity : groupsku) {
                if (result.get(i).equals(entity.getSku())) {
                    missing = false;
                }
            }
            if (missing) {
                SkugroupEntity entity = new SkugroupEntity();
                entity.setSku(result.get(i));
                groupsku.add(entity);
            }
        }
        groupAdapter.notifyDataSetChanged();
        lvSku.setAdapter(groupAdapter);
        LogUtil.v("TAG-SKU=====", result.size() + "===" + result.toString() + "===");
    }

    /**
     * 删除规格组合
     */
    private void skudelGroup() {
        // Runs after a value is removed, keeping only rows whose sku still appears in the
        // recomputed combinations.
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            lists.add(typeList.get(i).getTypes());
        }
        List<String> result = SKUtils.descartes(lists);//计算得出的组合
        // Rows to drop are collected first and removed afterwards, because removing from groupsku
        // inside its for-each loop would throw ConcurrentModificationException.
        List<SkugroupEntity> array = new ArrayList<>();//记录要删除的元素
        for (SkugroupEntity entity : groupsku) {//条件数据
            boolean missing = true;//标记要删除的元素
            for (int j = 0; j < result.size(); j++) {
                if (entity.getSku().equals(result.get(j))) {
                    missing = false;
                }
            }
            if (missing) {
                array.add(entity);
            }
        }
        //删除多余的规格组合
        for (SkugroupEntity entity : array) {
            groupsku.remove(entity);
        }
        groupAdapter.notifyDataSetChanged();
        lvSku.setAdapter(groupAdapter);
        LogUtil.v("TAG-SKU=====", result.size() + "===" + result.toString() + "====");
    }

    /**
     * 判断各规格是否可以获取到值
     */
    private boolean checkSku() {
        // Counts the types that have at least one value and compares that count with the number of
        // type rows. For example, with Color holding two values and Size none, the count is 1
        // against 2, so callers clear all rows.
        boolean isGroup = false;
        int i = 0;
        for (int j = 0; j < typeList.size(); j++) {
            List<String> skuList = typeList.get(j).getTypes();
            if (skuList != null && skuList.size() > 0) {
                i++;
                continue;
            }
        }
        if (i == adapter.getCount()) {
            isGroup = true;
        }
        return isGroup;
    }

    /**
     * 删除sku值同时清楚掉对应的规格组合数据
     */
    private void checkTypeBySku() {
        // Runs after a row is swipe-deleted and removes every value that no remaining row's sku
        // contains as a substring; when groupsku is empty, every value is removed.
        for (int i = 0; i < typeList.size(); i++) {
            List<String> skuList = typeList.get(i).getTypes();
            for (int j = 0; j < skuList.size(); j++) {
                String sku = skuList.get(j);
                boolean missing = true;
                for (int z = 0; z < groupsku.size(); z++) {
                    if (groupsku.get(z).getSku().contains(sku)) {
                        missing = false;
                        break;
                    }
                }
                if (missing) {
                    skuList.remove(j);
                    // Steps back so the element shifted into the removed slot is checked too: with
                    // values a, b, c and b removed at index 1, the index becomes 0 and the loop
                    // moves on to c at 1.
                    j--;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class SkuTypeAdapter extends CommonAdapter<SkuTypeEntity> {

        public SkuTypeAdapter(Context context, List<SkuTypeEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SkuTypeEntity skuTypeEntity) {
            holder.setText(R.id.tv_type, skuTypeEntity.getName());
            GridView gridView = holder.getView(R.id.gv_list);
            List<String> skuTypes = skuTypeEntity.getTypes();
            gridView.setAdapter(new GirdlistAdapter(EditskuActivity.this, skuTypes, holder.getPosition()));
        }
    }

    /**
     * Grid of one type's value labels followed by a trailing input cell for adding a value.
     */
    private class GirdlistAdapter extends BaseAdapter {
        private List<String> datas;
        private Context context;
        private int position;

        public GirdlistAdapter(Context context, List<String> textList, int position) {
            this.context = context;
            this.datas = textList;
            this.position = position;
        }

        @Override
        public int getCount() {
            // The extra cell is the input field; with a null list only the input is shown.
            if (datas != null) {
                return datas.size() + 1;
            } else {
                return 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, so the passed convertView is never reused.
            convertView = getLayoutInflater().inflate(R.layout.item_sku_label, null);
            ViewHorder holder = new ViewHorder();
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);
            if (index < datas.size()) {
                // Shows the part after the first dash, for example "Color-red" shows "red"; the
                // input filter keeps dashes out of typed values.
                if (datas.get(index).contains("-")) {
                    String[] str = datas.get(index).split("-");
                    holder.tv_label.setText(str[1]);
                } else {
                    holder.tv_label.setText(datas.get(index));
                }
                holder.btn_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If every type still has a value, rows no longer produced are dropped;
                        // otherwise no combination is possible and all rows are cleared.
                        datas.remove(index);
                        notifyDataSetChanged();
                        if (checkSku()) {
                            skudelGroup();
                        } else {
                            groupsku.clear();
                            groupAdapter.notifyDataSetChanged();
                            lvSku.setAdapter(groupAdapter);
                        }
                    }
                });
            } else {
                // The last cell swaps the label layout for the input layout.
                convertView = getLayoutInflater().inflate(R.layout.item_edit, null);
                EditText etInput = (EditText) convertView.findViewById(R.id.et_input);
                etInput.setFilters(new InputFilter[]{filter});
                etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // getCurrentFocus supplies the window token needed to close the
                            // keyboard.
                            imm.hideSoftInputFromWindow(EditskuActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                            String text = etInput.getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                /**
                                 * 添加搜索标签数据。用作记录
                                 */
                                datas.add(typeList.get(position).getName() + "-" + text);
                                notifyDataSetChanged();
                                if (checkSku()) {
                                    skuGroup();
                                } else {
                                    groupsku.clear();
                                    groupAdapter.notifyDataSetChanged();
                                    lvSku.setAdapter(groupAdapter);
                                }
                            } else {
                                ToastUtils.showToast("请输入关键词", 100);
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            return convertView;
        }

        /**
         * Returning "" drops the whole inserted chunk when it contains a dash or comma, so pasting
         * "a-b" inserts nothing; returning null keeps the input unchanged.
         */
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[-,]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        private class ViewHorder {
            TextView tv_label;
            ImageView btn_del;
        }
    }

    private class SkuGroupAdapter extends CommonAdapter<SkugroupEntity> {

        public SkuGroupAdapter(Context context, List<SkugroupEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final SkugroupEntity data) {
            TextView tvSkuLabel = (TextView) holder.getConvertView().findViewById(R.id.tv_sku_label);
            final EditText et_price = (EditText) holder.getConvertView().findViewById(R.id.et_price);
            final EditText et_number = (EditText) holder.getConvertView().findViewById(R.id.et_number);
            final SwipeMenuLayout swipemenu = (SwipeMenuLayout) holder.getConvertView().findViewById(R.id.swipemenu);
            TextView btnDeleteView = (TextView) holder.getConvertView().findViewById(R.id.btnDelete);
            final RoundedImageView img = (RoundedImageView) holder.getConvertView().findViewById(R.id.iv_shopimg);
            tvSkuLabel.setText(data.getSku());
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopImg = img;
                    // Row index captured here is where onSuccess clears the image and where
                    // UploadSuccess writes the new path.
                    curPosition = holder.getPosition();
                    GalleryConfig galleryConfig = SelectPicUtils.getInstance(EditskuActivity.this).initSelectPic(new ArrayList<>(), 1, callBack);
                    galleryConfig.getBuilder().multiSelect(false).build();
                    GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(EditskuActivity.this);
                }
            });
            btnDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows that already have a server id are recorded for deletion; new rows
                    // simply disappear.
                    if (!TextUtils.isEmpty(data.getId())) {
                        delIds.add(data.getId());
                    }
                    swipemenu.smoothClose();
                    // Row removal is followed by pruning values no remaining row uses.
                    groupsku.remove(holder.getPosition());
                    notifyDataSetChanged();
                    lvSku.setAdapter(groupAdapter);
                    checkTypeBySku();
                }
            });
            et_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke writes the full field text into the entity, so confirm reads
                    // what is on screen without a separate save step.
                    data.setPrice(et_price.getText() + "");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    data.setStock(et_number.getText() + "");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            LogUtil.v("TAG---",data.getPrice()+"????");
            // These calls happen after the watchers are attached, so they fire them and write the
            // same values back into the entity.
            et_price.setText(data.getPrice());
            et_number.setText(data.getStock());
            // The stored path is appended to the server image address; ic_stub serves as the
            // placeholder image.
            ImageLoadUtils.showImageView(EditskuActivity.this, R.drawable.ic_stub, "http://203.0.113.10:9001/vegetables/" + data.getImg(), img);
        }
    }

    /**
     * 压缩图片
     */
    private void compressImg(final List<String> pathList) {
        // Loading stays shown until the upload listener or the compression error handler stops it.
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        // ignoreBy(100) tells Luban to skip compressing images under about 100 KB; output goes
        // into the folder that is deleted after each upload.
        Luban.with(EditskuActivity.this)
                .load(pathList)
                .ignoreBy(100)
                .setTargetDir(getFilePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtil.e("TAG-path", file.getAbsolutePath());
                        // onSuccess runs once per file; the upload starts only when a compressed
                        // path has arrived for every picked path, sending them together under the
                        // field name "file".
                        comppaths.add(file.getAbsolutePath());
                        if (comppaths.size() == pathList.size()) {
                            uploadMultiFile.MultiUploadfile("http://203.0.113.10:9001/vegetables/commonApi/updateFile", null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败!", 100);
                    }
                }).launch();    //启动压缩
    }

    /**
     * Upload folder on external storage; mkdir creates only this last directory level when it is
     * missing.
     */
    private static String getFilePath() {
        String rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/upload/";
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return rootPath;
    }

    @Override
    protected int findViewByLayout() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_manage_editsku;
    }
}
