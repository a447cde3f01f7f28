/*
 * Row holder for CommonAdapter that inflates a row layout, stores itself as the row's tag, and
 * caches child views by id in a SparseArray. With the cache, findViewById runs once per found id
 * per row. get reuses the holder of a recycled row and only updates its position. setText and
 * setImageByUrl look up a child through the cache and fill it; images go through ImageLoadUtils
 * with a stub placeholder.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.R;
import com.common.myapplibrary.imageload.ImageLoadUtils;

/**
 * CommonAdapter的行视图持有者，缓存行内控件
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        // parent supplies layout params, but the row is not attached; the list adds it itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list hands the row back as
        // convertView.
        mConvertView.setTag(this);
    }

    /** 复用convertView上的ViewHolder，没有则新建 */
    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled row keeps its inflated layout, so on this path layoutId is not used.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /** 通过id取行内控件 */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id caches null, so the next call for that id repeats the lookup.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /** 当前绑定的位置 */
    public int getPosition() {
        return mPosition;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    /** 用Glide加载网络图片 */
    public void setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, url, view);
    }
}
