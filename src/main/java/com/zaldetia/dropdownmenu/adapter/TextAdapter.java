/*
 * Backs a drop-down list of text rows, each a single TextView, and tracks one selected row. The
 * selection is kept both as an index and as that row's text, and getView highlights any row whose
 * text equals the selected text, using the background and color values given to the constructor. A
 * click on a row reads the position stored in the view's tag, updates the selection, redraws the
 * list and then reports the row to the registered OnItemClickListener. The text size is applied in
 * pixels on every getView call and stays 0 until setTextSize is called.
 */
package com.zaldetia.dropdownmenu.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldetia.dropdownmenu.R;

import java.util.Arrays;
import java.util.List;

public class TextAdapter extends ArrayAdapter<String> {
    private int selectedPos = -1;
    /**
     * Matching rows by this text means duplicate strings light up together: with ["A","B","A"] and
     * position 0 selected, rows 0 and 2 both get the selected style.
     */
    private String selectedText = "";
    private List<String> mListData;
    private String[] mArrayData;
    private Context mContext;
    /**
     * 被选中的item背景和文字相应改为心的背景样式和文字颜色
     */
    private int selectBgId;
    private int unSelectBgId;
    private int selectTextColor;
    private int unSelectTextColor;
    private float textSize;

    public TextAdapter(Context context, List<String> listString,
                       int selectBgId, int unSelectBgId,
                       int selectTextColor, int unSelectTextColor) {
        // The list is held by reference, so later changes to it show up on the next redraw.
        super(context, R.string.no_data, listString);
        this.mContext = context;
        this.mListData = listString;
        this.selectBgId = selectBgId;
        this.unSelectBgId = unSelectBgId;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
        init();
    }

    public TextAdapter(Context context, String[] listString,
                       int selectBgId, int unSelectBgId,
                       int selectTextColor, int unSelectTextColor) {
        // Arrays.asList gives a fixed-size view backed by the caller's array, so it takes the list
        // path.
        this(context, Arrays.asList(listString), selectBgId, unSelectBgId, selectTextColor, unSelectTextColor);
    }

    private View.OnClickListener onClickListener;

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set to the row's position in getView, so it always matches the row
                // that was drawn.
                selectedPos = (int) v.getTag();
                // The selection is updated before the callback, so the listener already sees the
                // new value through getSelectedPosition.
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    private OnItemClickListener mOnItemClickListener;

    public void setSelectedPosition(int position) {
        // Positions at or past the end are ignored and the old selection is kept.
        if (mListData != null && position < mListData.size()) {
            selectedPos = position;
            selectedText = mListData.get(position);
            notifyDataSetChanged();
        } else if (mArrayData != null && position < mArrayData.length) {
            selectedPos = position;
            selectedText = mArrayData[position];
            notifyDataSetChanged();
        }
    }

    /**
     * 选中某个位置，不调用notifyDataSetChanged
     */
    public void setSelectedPositionNoNotify(int position) {
        // The index is stored even when out of range, while selectedText keeps its old value; the
        // caller has to trigger a redraw.
        selectedPos = position;
        if (mListData != null && position < mListData.size()) {
            selectedText = mListData.get(position);
        } else if (mArrayData != null && position < mArrayData.length) {
            selectedText = mArrayData[position];
        }
    }

    public int getSelectedPosition() {
        if (mArrayData != null && selectedPos < mArrayData.length) {
            return selectedPos;
        } else if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        } else {
            // The initial -1 comes back unchanged, and so does any index that no longer fits after
            // the data shrinks, e.g. index 5 in a 3-item list.
            return -1;
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            /** 布局参数由父布局决定*/
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        // Views are recycled, so the tag is reset on every bind to keep clicks pointing at the
        // current position.
        textView.setTag(position);
        String text = "";
        if (mListData != null) {
            if (position < mListData.size()) {
                text = mListData.get(position);
            }
        } else if (mArrayData != null) {
            if (position < mArrayData.length) {
                text = mArrayData[position];
            }
        }
        // Any text containing this marker is shown as the marker alone, but selection still
        // compares the full text.
        if (text.contains("不限")) {
            textView.setText("不限");
        } else {
            textView.setText(text);
        }

        // 设置选中状态
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (selectedText != null && selectedText.equals(text)) {
            textView.setBackgroundResource(selectBgId);
            textView.setTextColor(selectTextColor);
        } else {
            textView.setBackgroundResource(unSelectBgId);
            textView.setTextColor(unSelectTextColor);
        }
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
