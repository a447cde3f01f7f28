/*
 * Bottom sheet where the buyer picks a product's specification values and quantity. setData parses
 * each combination into a Sku, collects attribute names and their distinct values in first-seen
 * order, and rebuilds the value chips. refresh then redraws everything from the shared state in
 * selected, selectedSku and number. A chip is selectable only if some in-stock combination has
 * that value and agrees with the other chosen values; once every attribute is chosen, onValueClick
 * finds the matching combination and caps the quantity at its stock. Confirm passes the Sku, or
 * null for a product without specifications, and the quantity to Callback.
 */
package com.quadevan.hotel.sku;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.entity.GoodsdetailsEntity;
import com.quadevan.hotel.entity.SkugroupEntity;
import com.quadevan.shop88.R;
import com.wuhenzhizao.sku.bean.Sku;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择规格和数量的底部弹框。
 * 有规格的商品(isNorms为"1")由details.getSku()的各组合(如"颜色-红,尺寸-L")得到可选的规格值，
 * 只有与已选值能组成有库存组合的值可点；选全后确定回调所选Sku和数量。无规格的商品只选数量，回调的Sku为null。
 */
public class ProductSkuDialog extends Dialog {
    /**
     * Prefix joined to relative image paths before loading; both a combination's image and the
     * first imgList entry go through it.
     */
    private static final String IMG_URL = "http://203.0.113.10:9001/vegetables/";

    private Context context;
    /**
     * Colors are read once in the constructor: green marks the chosen chip and the confirm button,
     * black is normal text, gray is unavailable values and secondary text, and light is the chip
     * and quantity-box background.
     */
    private final int green;
    private final int black;
    private final int gray;
    private final int light;
    private GoodsdetailsEntity details;
    private Callback callback;
    /**
     * One Sku per combination, in the order of details.getSku(). It is empty for a product without
     * specifications, and the rest of the class tests that emptiness to tell the two cases apart.
     */
    private List<Sku> skuList = new ArrayList<>();
    /**
     * 规格名称及各自的值，按在组合中首次出现的顺序
     */
    private List<String> attrNames = new ArrayList<>();
    /**
     * attrValues.get(i) holds the distinct values of attrNames.get(i), in first-seen order.
     */
    private List<List<String>> attrValues = new ArrayList<>();
    /**
     * Chips built by buildAttrViews, indexed like attrValues; refresh reads each chip's text back
     * to look up its state.
     */
    private List<List<TextView>> valueViews = new ArrayList<>();
    /**
     * 各规格已选的值，null为未选
     */
    private String[] selected = new String[0];
    /**
     * The combination that matches every selected value. It stays null until all attributes are
     * chosen, and a product without specifications has no chips, so it stays null there.
     */
    private Sku selectedSku;
    /**
     * Starts at 1; the minus button never takes it below 1, and the plus button stops at the
     * chosen combination's stock.
     */
    private int number = 1;

    private ImageView ivImage;
    private TextView tvPrice;
    private TextView tvStock;
    private TextView tvSelected;
    private TextView tvNumber;
    private LinearLayout layoutAttrs;

    /**
     * Builds the whole view tree once here. details and callback are set only by setData, and both
     * refresh and the confirm button read them.
     */
    public ProductSkuDialog(Context context) {
        super(context);
        this.context = context;
        green = ContextCompat.getColor(context, R.color.green);
        black = ContextCompat.getColor(context, R.color.black_33);
        gray = ContextCompat.getColor(context, R.color.black_99);
        light = ContextCompat.getColor(context, R.color.bgColor);
        // The no-title feature has to be requested before setContentView, which Dialog enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
        Window window = getWindow();
        // A white background, bottom gravity and full width make the dialog sit as a sheet along
        // the bottom edge of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置商品，清空已选规格，数量回到1
     */
    public void setData(GoodsdetailsEntity details, Callback callback) {
        this.details = details;
        this.callback = callback;
        // Clearing the previous product's combinations lets the same dialog be reused for another
        // product.
        skuList.clear();
        attrNames.clear();
        attrValues.clear();
        // Unless isNorms is "1" and the list is non-null, skuList stays empty, which the rest of
        // the class treats as a product without specifications.
        if ("1".equals(details.getIsNorms()) && details.getSku() != null) {
            for (SkugroupEntity group : details.getSku()) {
                Sku sku = toSku(group);
                skuList.add(sku);
                for (Sku.Attribute attribute : sku.getAttributes()) {
                    // Example: combinations "color-red,size-L" and "color-blue,size-L" give
                    // attrNames [color, size] and attrValues [[red, blue], [L]].
                    int index = attrNames.indexOf(attribute.getName());
                    if (index < 0) {
                        attrNames.add(attribute.getName());
                        attrValues.add(new ArrayList<String>());
                        index = attrNames.size() - 1;
                    }
                    // contains keeps each value once per attribute, even when many combinations
                    // share it.
                    if (!attrValues.get(index).contains(attribute.getValue())) {
                        attrValues.get(index).add(attribute.getValue());
                    }
                }
            }
        }
        // Reset after the names are known, so selected has one null slot per attribute.
        // buildAttrViews must run before refresh, because refresh indexes selected by chip row.
        selected = new String[attrNames.size()];
        selectedSku = null;
        number = 1;
        buildAttrViews();
        refresh();
    }

    /**
     * 组合名"规格-2斤,产地-甘肃"拆为各规格的名称和值
     */
    private Sku toSku(SkugroupEntity group) {
        Sku sku = new Sku();
        sku.setId(group.getId());
        List<Sku.Attribute> attributes = new ArrayList<>();
        // Each comma part is split at its first dash: "size-2-kg" gives name size and value 2-kg.
        // A part without a dash gets an empty name and the whole part as its value, because
        // max(-1, 0) is 0 and dash+1 is 0.
        for (String part : group.getSku().split(",")) {
            int dash = part.indexOf('-');
            attributes.add(new Sku.Attribute(part.substring(0, Math.max(dash, 0)), part.substring(dash + 1)));
        }
        sku.setAttributes(attributes);
        // Stock and price must be numeric text; otherwise Integer.parseInt or Double.parseDouble
        // throws NumberFormatException, and setData does not catch it.
        sku.setStockQuantity(Integer.parseInt(group.getStock()));
        sku.setSellingPrice(Double.parseDouble(group.getPrice()));
        sku.setMainImage(group.getImg());
        return sku;
    }

    /**
     * Builds the fixed parts: a header with image, price, stock, selection summary and close mark,
     * a scrolling holder for the chips, the quantity row and the confirm button; only layoutAttrs
     * is refilled later.
     */
    private View createView() {
        int p = dp(15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, p);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        ivImage = new ImageView(context);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        head.addView(ivImage, new LinearLayout.LayoutParams(dp(90), dp(90)));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(dp(10), 0, 0, 0);
        tvPrice = text(18, ContextCompat.getColor(context, R.color.orange));
        tvStock = text(13, gray);
        tvSelected = text(13, black);
        info.addView(tvPrice);
        info.addView(tvStock);
        info.addView(tvSelected);
        // Zero width with weight 1 lets the info column take whatever space is left between the
        // image and the close mark.
        head.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView btnClose = text(22, gray);
        btnClose.setText("×");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        head.addView(btnClose);
        root.addView(head);

        ScrollView scrollView = new ScrollView(context);
        layoutAttrs = new LinearLayout(context);
        layoutAttrs.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layoutAttrs);
        root.addView(scrollView);

        LinearLayout numberRow = new LinearLayout(context);
        numberRow.setOrientation(LinearLayout.HORIZONTAL);
        numberRow.setGravity(Gravity.CENTER_VERTICAL);
        numberRow.setPadding(0, p, 0, p);
        TextView label = text(14, black);
        label.setText("购买数量");
        numberRow.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView btnMinus = box("－");
        tvNumber = box("1");
        TextView btnPlus = box("＋");
        numberRow.addView(btnMinus, new LinearLayout.LayoutParams(dp(36), dp(30)));
        numberRow.addView(tvNumber, new LinearLayout.LayoutParams(dp(50), dp(30)));
        numberRow.addView(btnPlus, new LinearLayout.LayoutParams(dp(36), dp(30)));
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 1) {
                    number--;
                    refresh();
                }
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus is capped only by the chosen combination's stock; with no full combination
                // chosen, or no specifications, there is no cap. Example: with stock 3 and
                // quantity 3, the toast shows and the quantity stays 3.
                if (selectedSku != null && number >= selectedSku.getStockQuantity()) {
                    ToastUtils.showToast("库存不足！", 100);
                    return;
                }
                number++;
                refresh();
            }
        });
        root.addView(numberRow);

        TextView btnConfirm = text(16, Color.WHITE);
        btnConfirm.setText("确定");
        btnConfirm.setGravity(Gravity.CENTER);
        btnConfirm.setBackgroundColor(green);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With specifications a full selection is required; a product without them
                // confirms straight away with a null Sku.
                if (!skuList.isEmpty() && selectedSku == null) {
                    ToastUtils.showToast(unselectedText(), 100);
                    return;
                }
                dismiss();
                callback.onAdded(selectedSku, number);
            }
        });
        root.addView(btnConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return root;
    }

    /**
     * Rebuilds one name label and one horizontally scrolling chip row per attribute, so
     * valueViews.get(i) lines up with attrValues.get(i) and selected[i].
     */
    private void buildAttrViews() {
        // Removes the old chips from a previous product, together with their entries in
        // valueViews.
        layoutAttrs.removeAllViews();
        valueViews.clear();
        for (int i = 0; i < attrNames.size(); i++) {
            TextView name = text(14, black);
            name.setText(attrNames.get(i));
            name.setPadding(0, dp(12), 0, dp(8));
            layoutAttrs.addView(name);
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.setHorizontalScrollBarEnabled(false);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            List<TextView> views = new ArrayList<>();
            for (final String value : attrValues.get(i)) {
                TextView tv = text(13, black);
                tv.setText(value);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(dp(12), dp(5), dp(12), dp(5));
                // A final copy of i, so the anonymous listener can capture it.
                final int attr = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onValueClick(attr, value);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = dp(10);
                row.addView(tv, params);
                views.add(tv);
            }
            valueViews.add(views);
            scroll.addView(row);
            layoutAttrs.addView(scroll);
        }
    }

    /**
     * 点击规格值：不可选的忽略，已选的取消，否则选中；选全时找到对应的组合，数量不超过其库存
     */
    private void onValueClick(int attr, String value) {
        // Chips are never disabled with setEnabled(false), so they still receive clicks; this
        // check is what blocks unavailable ones.
        if (!isEnabled(attr, value)) {
            return;
        }
        // Clicking the selected value again clears it; clicking any other available value replaces
        // the current one.
        selected[attr] = value.equals(selected[attr]) ? null : value;
        // Skip -1 asks for a combination that matches every attribute, so while any attribute is
        // unset, selectedSku stays null.
        selectedSku = null;
        for (Sku sku : skuList) {
            if (matches(sku, -1)) {
                selectedSku = sku;
                break;
            }
        }
        // Example: the quantity is 5 and the new combination has stock 2, so the quantity drops to
        // 2.
        if (selectedSku != null && number > selectedSku.getStockQuantity()) {
            number = selectedSku.getStockQuantity();
        }
        refresh();
    }

    /**
     * 有库存、该规格为value、且符合其他已选规格的组合存在时，value可选
     */
    private boolean isEnabled(int attr, String value) {
        for (Sku sku : skuList) {
            // Example: with size L chosen, color red is available only if some red-L combination
            // has stock above 0. The tested attribute is skipped in matches, so switching within a
            // row is judged against the other rows only.
            if (sku.getStockQuantity() > 0 && value.equals(valueOf(sku, attrNames.get(attr))) && matches(sku, attr)) {
                return true;
            }
        }
        // Also false for every value when skuList is empty.
        return false;
    }

    /**
     * 组合是否符合除skip外的所有规格的已选值；skip为-1时要求所有规格都已选且相同
     */
    private boolean matches(Sku sku, int skip) {
        // Example with selected [red, null]: matches(sku, 1) checks only color, matches(sku, 0)
        // checks nothing because size is unset, and matches(sku, -1) returns false at size.
        for (int i = 0; i < attrNames.size(); i++) {
            if (i == skip) {
                continue;
            }
            if (skip == -1 && selected[i] == null) {
                return false;
            }
            // valueOf returns null when the combination lacks that attribute name, and null never
            // equals a chosen value.
            if (selected[i] != null && !selected[i].equals(valueOf(sku, attrNames.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search by attribute name; the first match wins, and it returns null if the name is
     * absent.
     */
    private String valueOf(Sku sku, String name) {
        for (Sku.Attribute attribute : sku.getAttributes()) {
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /**
     * Appends the name of each unchosen attribute after the prompt; for example, with color chosen
     * and size not, it gives "请选择 size".
     */
    private String unselectedText() {
        StringBuilder builder = new StringBuilder("请选择");
        for (int i = 0; i < attrNames.size(); i++) {
            if (selected[i] == null) {
                builder.append(" ").append(attrNames.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Redraws every view from selectedSku, number and selected; it is called after each change to
     * them.
     */
    private void refresh() {
        String image;
        if (selectedSku != null) {
            tvPrice.setText("￥" + NumberUtils.formatNumber(selectedSku.getSellingPrice()));
            tvStock.setText("库存" + selectedSku.getStockQuantity() + "件");
            image = selectedSku.getMainImage();
        } else {
            // Without a full combination, the price is minPrice for a product with specifications
            // and price otherwise; the stock is the sum over all combinations, so stocks 2, 0 and
            // 5 show 7.
            tvPrice.setText("￥" + ("1".equals(details.getIsNorms()) ? details.getMinPrice() : details.getPrice()));
            int stock = 0;
            for (Sku sku : skuList) {
                stock += sku.getStockQuantity();
            }
            tvStock.setText("库存" + stock + "件");
            // A null image here makes the block below fall back to the first imgList entry.
            image = null;
        }
        // 无规格的商品详情不带库存，不显示
        tvStock.setVisibility(skuList.isEmpty() ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(image)) {
            // split(",")[0] is the whole string when it contains no comma.
            image = details.getImgList().split(",")[0];
        }
        ImageLoadUtils.showImageView(context, R.drawable.ic_stub, IMG_URL + image, ivImage);
        // The summary lists each chosen value in quotes followed by the quantity, e.g. "red" "L"
        // 2件; for a product without specifications selected is empty, so only the quantity shows.
        if (skuList.isEmpty() || selectedSku != null) {
            StringBuilder builder = new StringBuilder("已选：");
            for (String value : selected) {
                builder.append("\"").append(value).append("\" ");
            }
            builder.append(number).append("件");
            tvSelected.setText(builder.toString());
        } else {
            tvSelected.setText(unselectedText());
        }
        tvNumber.setText(String.valueOf(number));
        // Chip colors: a chosen chip gets green text and border on white, an available one gets
        // black on light, and an unavailable one gets gray on light.
        for (int i = 0; i < valueViews.size(); i++) {
            for (TextView tv : valueViews.get(i)) {
                String value = tv.getText().toString();
                boolean isSelected = value.equals(selected[i]);
                boolean enabled = isEnabled(i, value);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dp(4));
                background.setColor(isSelected ? Color.WHITE : light);
                // The stroke width is 1 pixel, not 1 dp.
                background.setStroke(1, isSelected ? green : light);
                tv.setBackground(background);
                tv.setTextColor(isSelected ? green : enabled ? black : gray);
            }
        }
    }

    /**
     * Base label factory; the size is in sp.
     */
    private TextView text(float sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * 数量加减栏的格子
     */
    private TextView box(String content) {
        TextView tv = text(15, black);
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(light);
        return tv;
    }

    /**
     * Converts dp to pixels through DisplayUtil; every size in this class goes through it.
     */
    private int dp(float value) {
        return DisplayUtil.dip2px(context, value);
    }

    /**
     * Implemented by whoever calls setData; it is called once per confirm, after dismiss.
     */
    public interface Callback {
        /**
         * @param sku    所选规格组合，无规格的商品为null
         * @param number 数量
         */
        void onAdded(Sku sku, int number);
    }
}
