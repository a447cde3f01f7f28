/*
 * Builds GalleryPick multi-select configs from one shared instance. The config is returned without
 * being applied, so callers pass it to GalleryPick themselves.
 */
package com.common.myapplibrary.selectimage;

import android.content.Context;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

/**
 * 图片选择配置
 * 用法：initSelectPic得到配置，可再通过getBuilder()修改（如单选、裁剪），
 * 然后GalleryPick.getInstance().setGalleryConfig(config).open(activity)
 */
public class SelectPicUtils {
    /**
     * Created eagerly when the class loads and returned to every caller.
     */
    private static SelectPicUtils selectPicUtils = new SelectPicUtils();

    private SelectPicUtils() {
    }

    /**
     * The context argument is ignored, so any value, even null, yields the same instance.
     */
    public static SelectPicUtils getInstance(Context context) {
        return selectPicUtils;
    }

    /**
     * 多选配置
     *
     * @param selected 已选择的图片路径，打开时显示为选中
     * @param max      最多选择几张
     * @param callBack 选择结果回调
     */
    public GalleryConfig initSelectPic(List<String> selected, int max, IHandlerCallBack callBack) {
        // Shows the given paths as already checked and caps the selection at max.
        return new GalleryConfig.Builder()
                .iHandlerCallBack(callBack)
                .pathList(selected)
                .multiSelect(true, max)
                .build();
    }
}
