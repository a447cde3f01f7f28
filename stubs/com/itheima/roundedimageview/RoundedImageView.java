// Stand-in for com.itheima.roundedimageview.RoundedImageView (rounded ImageView library): hands on to the served com.makeramen.roundedimageview.RoundedImageView.
package com.itheima.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
