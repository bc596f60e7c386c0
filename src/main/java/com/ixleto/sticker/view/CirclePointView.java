/*
 * Draws a filled, antialiased circle centred in the view, with a diameter equal to the smaller
 * side. The colour starts from a colour resource, can be overridden by the view's styled
 * attribute, and can be replaced later through setPointColor.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class CirclePointView extends View {
    public Paint paint;
    public @ColorInt int pointColor;

    public CirclePointView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        initPaint(context, attributeSet);
    }

    public CirclePointView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.paint = new Paint();
        initPaint(context, attributeSet);
    }

    public final void initPaint(Context context, AttributeSet attributeSet) {
        this.pointColor = ContextCompat.getColor(context, R.color.gj);
        ContextCompat.getColor(context, R.color.gj);
        int myPointColor = pointColor;
        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet,
                    R.styleable.CirclePointView);
            // Reads index 0 of the CirclePointView styleable, falling back to the resource colour
            // when the attribute is not set.
            myPointColor = array.getColor(0, pointColor);
            array.recycle();
        }
        paint.setAntiAlias(true);
        paint.setColor(myPointColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth() / 2;
        final int height = getHeight() / 2;
        // Integer halves: a 41×30 view gives a centre of (20, 15) and a radius of 15.
        canvas.drawCircle(width, height, Math.min(getWidth(), getHeight()) / 2, paint);
    }

    public void setPointColor(@ColorInt int color) {
        // Skips the redraw when the colour is unchanged.
        if (paint.getColor() != color) {
            paint.setColor(color);
            invalidate();
        }
    }
}
