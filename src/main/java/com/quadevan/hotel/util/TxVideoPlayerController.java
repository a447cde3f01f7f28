/*
 * Controller layer for the video player: a cover image fills the view, and a single-line title bar
 * is added after it at the top. The player reaches both through the setTitle and imageView
 * overrides.
 */
package com.quadevan.hotel.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.utils.DisplayUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * 视频播放器的控制层：封面图铺满，顶部显示标题。
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    private ImageView image;
    private TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        // CENTER_CROP fills the whole controller with the cover and crops the edges that do not
        // fit its aspect ratio.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setSingleLine();
        // The single value that DisplayUtil.dip2px returns for 12 is used for all four sides of
        // the title.
        int padding = DisplayUtil.dip2px(getContext(), 12);
        title.setPadding(padding, padding, padding, padding);
        title.setBackgroundColor(Color.parseColor("#66000000"));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * 封面图
     */
    @Override
    public ImageView imageView() {
        return image;
    }
}
