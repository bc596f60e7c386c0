/*
 * A FrameLayout that is always as tall as the width it is given, because it measures with the
 * width spec in place of the height spec.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// 宽永远等于高
public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice ignores heightMeasureSpec, so a 300-pixel width yields a
        // 300-pixel height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
