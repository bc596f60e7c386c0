/*
 * View that records in transparent whether it was given colour 0, and draws only the default View
 * content.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

public class BorderView extends View {
    public boolean transparent = false;

    public BorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BorderView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int measuredWidth = w / 2;
        throw null;
    }

    public void setPaintColor(@ColorInt int color) {
        // Colour value 0 is fully transparent black, which this treats as having no border.
        if (color == 0) {
            this.transparent = true;
        } else {
            this.transparent = false;
            throw null;
        }
        postInvalidate();
    }
}
