/*
 * Draws whatever Path the public path field holds as a dashed, round-capped stroke. Callers edit
 * path, and the change appears at the next redraw; an empty path draws nothing.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.ixleto.sticker.PhotoApp;

import androidx.core.content.ContextCompat;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

// 路径显示
public class PathView extends View {
    public Path path;
    public Paint paint;

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        paint = new Paint();

        initPaint();
    }

    public PathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        path = new Path();
        paint = new Paint();

        initPaint();
    }

    /**
     * Converts with the system display density, so it needs no context.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public final void initPaint() {
        // Resetting first clears any earlier settings on the reused Paint before the dash style is
        // applied.
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(3.0f));
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Dashes 4dp long with 6dp gaps, so the pattern repeats every 10dp, starting at phase 0.
        PathEffect effect = new DashPathEffect(new float[]{dpToPx(4.0f), dpToPx(6.0f)}, 0);
        paint.setPathEffect(effect);
        paint.setColor(ContextCompat.getColor(PhotoApp.instance, R.color.bz));
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!path.isEmpty()) {
            canvas.drawPath(path, paint);
        }
    }
}
