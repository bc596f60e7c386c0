/*
 * A RecyclerView whose height is capped at maxHeight, which defaults to the screen width in
 * pixels; a cap of 0 or less falls back to the parent's height spec.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {
    // 最大高度
    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidth(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidth(context);

    }

    /**
     * Although it reads widthPixels, this sets the height cap, so a 1080-pixel-wide screen caps
     * the list at 1080 pixels tall.
     */
    public final void initWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        maxHeight = displayMetrics.widthPixels;
    }

    /**
     * AT_MOST lets the list wrap its items but never exceed maxHeight. The parent's own height
     * spec is ignored while the cap is positive.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
        // Read at the next measure; nothing here requests a new layout.
        this.maxHeight = maxHeight;
    }
}
