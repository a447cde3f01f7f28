/*
 * Supplies a grid of picked images followed by one trailing add cell, which disappears once the
 * list holds max_size images. getCount and isShowAddItem agree that the add cell sits at index
 * size, and getView draws the add icon there and an image with a delete button at every other
 * position. The constructor keeps the caller's list by reference, so addData and deletions change
 * that list too. Deleting an image whose path contains "uploadFile" also records the path in
 * delPaths, which the caller reads through getDelPaths.
 */
package com.common.myapplibrary.selectimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.myapplibrary.R;
import com.common.myapplibrary.imageload.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageItem> mDataList = new ArrayList<ImageItem>();
    private int max_size;
    private List<String> paths;
    private List<String> delPaths = new ArrayList<>();

    public ImagePublishAdapter(Context c, List<ImageItem> imgs, List<String> paths, int max_size) {
        this.paths = paths;
        this.mContext = c;
        this.mDataList = imgs;
        this.max_size = max_size;
    }

    public void addData(List<ImageItem> imgs) {
        mDataList.addAll(imgs);
        notifyDataSetChanged();
    }


    /**
     * With max_size 9, three images give a count of 4 with the add cell at position 3, while nine
     * images give 9 and no add cell; a null list shows only the add cell.
     */
    @Override
    public int getCount() {
        if (mDataList == null) {
            return 1;
        } else {
            if (this.mDataList.size() == max_size) {
                return max_size;
            }
            return this.mDataList.size() + 1;
        }
    }

    /**
     * The add cell has no item behind it, so its position returns null.
     */
    @Override
    public Object getItem(int position) {
        if (mDataList != null && mDataList.size() == max_size) {
            return mDataList.get(position);
        } else if (mDataList != null && position < mDataList.size()) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A fresh view is inflated on every call and convertView is not reused, which the lint
     * suppression covers.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageView = convertView.findViewById(R.id.item_grid_image);
        ImageView imgDel = convertView.findViewById(R.id.btn_del);
        if (isShowAddItem(position)) {
            imgDel.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.icon_addpic_unfocused);
        } else {
            ImageItem image = mDataList.get(position);
            imgDel.setVisibility(View.VISIBLE);
            if (image.sourcePath.contains("uploadFile"))
                ImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, image.sourcePath, imageView);
            else
                ImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, "file://" + image.sourcePath, imageView);
        }
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获得当前要删除的条目
                ImageItem image = mDataList.get(position);
                // Only paths containing "uploadFile" are recorded; other images simply leave the
                // list.
                if (image.sourcePath.contains("uploadFile"))
                    delPaths.add(image.sourcePath);
                // 移除条目
                mDataList.remove(position);
                // 重新刷新界面
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }

    public List<String> getDelPaths() {
        return delPaths;
    }
}
