package com.ixleto.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright: it is drawn turned by -90 degrees, so the minimum is at the bottom,
 * and a touch sets the progress from its height in the bar.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is laid out lying down, so width and height swap.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The horizontal bar is measured with the specs swapped, and the result swapped back, so
        // its length becomes this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating by -90 and then shifting by the height puts the bar's left end, the minimum, at
        // the bottom edge.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Places the thumb again for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag; it is allowed again on
                    // ACTION_UP.
                    getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                }
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                // Example: height 220, padding 10 top and bottom, touch at y 60: fromBottom 150 of
                // 200 gives 0.75, so max 100 sets 75. Touches outside clamp to 0 or max; zero
                // height gives 0.
                float fraction = height > 0 ? Math.max(0f, Math.min(1f, fromBottom / height)) : 0f;
                setProgress(Math.round(fraction * getMax()));
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the last progress.
                break;
        }
        // Consumes every event while enabled, so the whole gesture keeps coming here.
        return true;
    }
}
