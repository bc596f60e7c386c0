/*
 * A ScrollView that wraps its content but grows no taller than maxHeight, which defaults to two
 * thirds of the screen height. The cap is applied in onMeasure and can be replaced with
 * setMaxHeight.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    // 最大高度
    public int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeight(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeight(context);
    }

    /**
     * Two thirds of the screen height, truncated: on a 1920-pixel-tall screen the cap is 1920 /
     * 1.5 = 1280 pixels.
     */
    public final void initHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        maxHeight = (int) (displayMetrics.heightPixels / 1.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets the view wrap its content up to maxHeight. A cap of 0 or less
        // falls back to the parent's spec.
        int spec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST
        );
        if (maxHeight > 0) {
            super.onMeasure(widthMeasureSpec, spec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置最大高度
     *
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        // Read at the next measure; nothing here requests a new layout, and a value of 0 or less
        // turns the cap off.
        this.maxHeight = maxHeight;
    }
}
