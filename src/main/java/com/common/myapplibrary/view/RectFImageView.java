/*
 * Draws the image clipped to a rounded rectangle. onDraw turns the drawable into a bitmap, and
 * getRectFBitmap stretches it to the measured view size, paints a rounded mask into a transparent
 * bitmap and draws the source through it with SRC_IN so only pixels inside the mask survive;
 * onDraw then draws that result at the view's top-left. Because super.onDraw is never called,
 * scaleType and the image matrix have no effect. A positive circular radius rounds all corners
 * alike and overrides the four per-corner attributes.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.common.myapplibrary.R;

/**
 * app:circular 圆角，直接设置，要比边小  四角统一
 * app:topleft 左上角
 * app:bottomleft 左下角
 * app:topright 右上角
 * app:bottomright 右下角
 */
public class RectFImageView extends AppCompatImageView {
    private int circular;
    private float topleft;
    private float bottomleft;
    private float topright;
    private float bottomright;
    private float radiusArray[];
    private Paint mPaint;

    public RectFImageView(Context context) {
        this(context, null);
    }

    public RectFImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectFImageView);
        // Radii are read as pixel dimensions defaulting to 0; circular is truncated to whole
        // pixels.
        circular = (int) typedArray.getDimension(R.styleable.RectFImageView_circular, 0);
        topleft = typedArray.getDimension(R.styleable.RectFImageView_topleft, 0);
        bottomleft = typedArray.getDimension(R.styleable.RectFImageView_bottomleft, 0);
        topright = typedArray.getDimension(R.styleable.RectFImageView_topright, 0);
        bottomright = typedArray.getDimension(R.styleable.RectFImageView_bottomright, 0);
        // Path.addRoundRect 的顺序：左上、右上、右下、左下
        radiusArray = new float[]{topleft, topleft, topright, topright, bottomright, bottomright, bottomleft, bottomleft};
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // With no drawable, nothing is drawn.
        if (drawable == null) return;
        // A drawable that is not a BitmapDrawable (a colour, shape or vector) is first drawn into a
        // bitmap of the view's size.
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        bitmap = getRectFBitmap(bitmap);
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, srcRect, srcRect, null);
    }

    private Bitmap getRectFBitmap(Bitmap source) {
        // Scaling ignores aspect ratio: a 200×100 bitmap in a 100×100 view is squeezed to half its
        // width before masking.
        if (source.getWidth() != getMeasuredWidth() || source.getHeight() != getMeasuredHeight()) {
            source = Bitmap.createScaledBitmap(source, getMeasuredWidth(), getMeasuredHeight(), false);
        }
        // A new ARGB_8888 bitmap starts fully transparent, which leaves everything outside the
        // mask transparent in the result.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The paint is shared between draws and still carries SRC_IN from the previous call, so it
        // is reset first; otherwise the mask would be drawn with SRC_IN onto an empty bitmap and
        // nothing would show.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        //获取View的宽高
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        if (circular > 0) {
            // circular 20 gives every corner a 20-pixel radius in both directions.
            canvas.drawRoundRect(rectF, circular, circular, mPaint);
        } else {
            Path path = new Path();
            path.addRoundRect(rectF, radiusArray, Path.Direction.CW);
            canvas.drawPath(path, mPaint);
        }
        // SRC_IN keeps each source pixel scaled by the mask's alpha there, so the antialiased mask
        // edge yields a smooth rounded border.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        canvas.drawBitmap(source, srcRect, srcRect, mPaint);
        return output;
    }
}
