// Stand-in for com.sendtion.xrichtext.RichTextEditor (XRichText library): a scrolling vertical list of text boxes and images.
package com.sendtion.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {

    private final LinearLayout allLayout;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(10);
        allLayout.setPadding(padding, padding, padding, padding);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addEditTextAtIndex(0, "");
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The index just past the last item: adding there appends. */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence editStr) {
        EditText editText = new EditText(getContext());
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setBackground(null);
        editText.setHint("请输入内容");
        editText.setTextSize(16);
        editText.setText(editStr);
        allLayout.addView(editText, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        addImageViewAtIndex(index, null, imagePath);
    }

    /** Shows {@code bmp}, or, when it is null, the image Glide loads from {@code imagePath} (a file path or a URL). */
    public void addImageViewAtIndex(int index, Bitmap bmp, String imagePath) {
        DataImageView imageView = new DataImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.imagePath = imagePath;
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        } else {
            Glide.with(getContext()).load(imagePath).into(imageView);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = params.bottomMargin = dp(5);
        allLayout.addView(imageView, index, params);
    }

    /** The items in order: a text box gives its text in inputStr (empty ones are left out), an image its path in imagePath. */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            EditData data = new EditData();
            if (allLayout.getChildAt(i) instanceof EditText) {
                String text = ((EditText) allLayout.getChildAt(i)).getText().toString();
                if (text.isEmpty()) {
                    continue;
                }
                data.inputStr = text;
            } else {
                data.imagePath = ((DataImageView) allLayout.getChildAt(i)).imagePath;
            }
            dataList.add(data);
        }
        return dataList;
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
    }

    /** An image of the list with the path it was added with (Glide keeps the view's tag for itself). */
    private static class DataImageView extends ImageView {
        String imagePath;

        DataImageView(Context context) {
            super(context);
        }
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
