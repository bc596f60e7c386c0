/*
 * Clips the image's drawing to a rounded rectangle. cornerRadius comes from the
 * CustomRoundAngleImageView attribute and defaults to 12 px. onLayout records the view size, and
 * onDraw builds the clip path from it before the image is drawn.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class CustomRoundAngleImageView extends AppCompatImageView {

    public float cornerRadius;
    public float viewWidth, viewHeight;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundAngleImageView);
        cornerRadius = array.getDimension(0, 12f);
        array.recycle();
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundAngleImageView);
        cornerRadius = array.getDimension(0, 12f);
        array.recycle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // No clipping happens below 12 px in width or height. Each corner is a quadratic curve
        // with its control point at the view corner. For example, a 100 by 80 view with radius 12
        // runs the top edge from (12,0) to (88,0), then curves to (100,12).
        if (viewWidth >= 12f && viewHeight > 12f) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0f);
            path.lineTo(viewWidth - cornerRadius, 0f);
            path.quadTo(viewWidth, 0f, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0f, viewHeight, 0f, viewHeight - cornerRadius);
            path.lineTo(0f, cornerRadius);
            path.quadTo(0f, 0f, cornerRadius, 0f);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
