/*
 * Glide helpers that load an image from a URL or path into an ImageView, with one drawable shown
 * both while loading and on failure. The circular variant starts from Glide's circle-crop options.
 */
package com.common.myapplibrary.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide加载图片
 * url可以是网络地址、file://地址或本地文件路径
 */
public class ImageLoadUtils {

    /**
     * 加载图片
     *
     * @param placeholder 加载中及加载失败时显示的图片资源
     */
    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder);
        // Glide.with(context) ties the request to that context's lifecycle, so it is dropped when
        // the context's activity is destroyed.
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param placeholder 加载中及加载失败时显示的图片资源
     */
    public static void showImageViewCircle(Context context, int placeholder, String url, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
