/*
 * Draws a progress ring: a full circle in the secondary paint, then an arc in the progress paint
 * for the share of 100 given by progress. The arc starts at the 3 o'clock position and runs
 * clockwise, as canvas angles do. Both paints share one stroke width read from a dimension
 * resource, and each setter redraws only when its value changes.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class CircleProgressBar extends View {
    public int progress;
    public Paint progressPaint;
    public Paint secondaryPaint;
    public int strokeWidth;
    public RectF arcBounds;

    public CircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.progress = 0;
        this.progressPaint = new Paint();
        this.secondaryPaint = new Paint();
        // Placeholder only: initPaints replaces it with the dimension resource.
        this.strokeWidth = 12;
        this.arcBounds = new RectF();
        initPaints(context);
    }

    public CircleProgressBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.progress = 0;
        this.progressPaint = new Paint();
        this.secondaryPaint = new Paint();
        this.strokeWidth = 12;
        this.arcBounds = new RectF();
        initPaints(context);
    }

    public final void initPaints(Context context) {
        this.progressPaint.setAntiAlias(true);
        // Read before either paint's width is set, so both strokes use this value.
        this.strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dy);
        this.progressPaint.setStrokeWidth((float) this.strokeWidth);
        this.progressPaint.setColor(ContextCompat.getColor(context, R.color.c1));
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.secondaryPaint.setAntiAlias(true);
        this.secondaryPaint.setStrokeWidth((float) this.strokeWidth);
        this.secondaryPaint.setColor(ContextCompat.getColor(context, R.color.ei));
        this.secondaryPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke width, because strokes are centred on the path;
        // without the inset the outer half of the ring would be clipped.
        this.arcBounds.set((float) (this.strokeWidth / 2), (float) (this.strokeWidth / 2), (float) (getWidth() - (this.strokeWidth / 2)), (float) (getHeight() - (this.strokeWidth / 2)));
        canvas.drawArc(this.arcBounds, 0.0f, 360.0f, false, this.secondaryPaint);
        // The sweep is progress × 360 / 100, so 25 gives 90°. progress is not clamped, and a sweep
        // of 360° or more draws the whole ring.
        canvas.drawArc(this.arcBounds, 0.0f, this.progress * 360.0f / 100.0f, false, this.progressPaint);
    }

    public void setProgress(int progress) {
        // Skips the redraw when progress is unchanged.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressColor(@ColorInt int color) {
        if (this.progressPaint.getColor() != color) {
            this.progressPaint.setColor(color);
            invalidate();
        }
    }

    public void setSecondProgressColor(@ColorInt int color) {
        if (this.secondaryPaint.getColor() != color) {
            this.secondaryPaint.setColor(color);
            invalidate();
        }
    }
}
