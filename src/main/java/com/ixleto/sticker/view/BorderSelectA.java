/*
 * View whose antialiased paint (flag 1 is ANTI_ALIAS_FLAG) takes a colour through setPaintColor,
 * which then requests a redraw. onDraw only shifts the canvas by the start and top padding and
 * draws nothing itself.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class BorderSelectA extends View {
    public Paint paint;

    public BorderSelectA(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new Matrix();
        paint = new Paint(1);
    }

    public BorderSelectA(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        new Matrix();
        paint = new Paint(1);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate((float) getPaddingStart(), (float) getPaddingTop());
    }

    public void setPaintColor(@ColorInt int i) {
        this.paint.setColor(i);
        // postInvalidate lets the colour be changed from a thread other than the UI thread.
        postInvalidate();
    }
}
