/*
 * A RelativeLayout that clips its own drawing to a rounded rectangle. initRadius reads the corner
 * radii from layout attributes, onLayout caches the size, and onDraw traces the outline and clips
 * the canvas before the normal drawing.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class RoundBgRelativeLayout extends RelativeLayout {

    // 四个圆角的半径
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    // 圆角半径
    public float cornerRadius;

    public float width;
    public float height;

    public RoundBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRadius(context, attrs);
    }

    public RoundBgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRadius(context, attrs);

    }

    public final void initRadius(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundBgRelativeLayout);
        // A non-zero uniform radius (index 2) overrides all four corners. Otherwise each corner
        // reads its own attribute, and any missing one is 0, which gives a square corner.
        cornerRadius = ta.getDimension(2, 0);
        if (cornerRadius != 0) {
            topLeftRadius = cornerRadius;
            topRightRadius = cornerRadius;
            bottomLeftRadius = cornerRadius;
            bottomRightRadius = cornerRadius;
        } else {
            topLeftRadius = ta.getDimension(1, 0);
            topRightRadius = ta.getDimension(4, 0);
            bottomLeftRadius = ta.getDimension(0, 0);
            bottomRightRadius = ta.getDimension(3, 0);
        }


        ta.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Before the first layout, width and height are 0, so nothing is clipped. Views 12 pixels
        // or smaller in either direction are also drawn unclipped.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            //左上角 右上角 右下角 左下角
            path.moveTo(topLeftRadius, 0);
            path.lineTo(width - topRightRadius, 0);
            // Each corner is a quadratic curve whose control point is the corner itself, which
            // approximates a round corner of the given radius.
            path.quadTo(width, 0, width, topRightRadius);


            path.lineTo(width, height - bottomRightRadius);
            path.quadTo(width, height, width - bottomRightRadius, height);
            path.lineTo(bottomLeftRadius, height);
            path.quadTo(0, height, 0, height - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);

            // Clips the drawing done by super.onDraw below.
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached for onDraw, and read after super.onLayout so they reflect the new bounds.
        width = getWidth();
        height = getHeight();


    }
}
