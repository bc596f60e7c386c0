// Small replacement for CropIwa's CropIwaOverlayView (com.jaltatec.cropiwa fork): dims the image
// outside the crop rect and draws the crop shape; a free crop rect is resized at its corners.
package com.jaltatec.cropiwa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.crop.emoji.CropShape;
import cropview.config.CropStateListener;
import cropview.config.ShapeSettings;

/**
 * cropRect is the crop rect in view coordinates. It lies inside the allowed area (the image's
 * bounds within the view) and keeps the shape's aspect ratio unless the crop is free.
 */
public class CropIwaOverlayView extends View implements CropStateListener {
    public RectF cropRect = new RectF();

    private final ShapeSettings settings;
    private final CropIwaImageView imageView;
    /**
     * Where the crop rect may lie: the image's bounds within the view.
     */
    private final RectF area = new RectF();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float placedAspect = -1;

    public CropIwaOverlayView(Context context, ShapeSettings settings, CropIwaImageView imageView) {
        super(context);
        this.settings = settings;
        this.imageView = imageView;
        cornerPaint.setStyle(Paint.Style.STROKE);
        settings.listeners.add(this);
    }

    /**
     * Places the crop rect anew in the middle of the image bounds (or of the view when there is
     * no image), covering the settings' crop scale of it.
     */
    public void place() {
        RectF imageBounds = imageView.imageBounds;
        area.set(0, 0, getWidth(), getHeight());
        if (!imageBounds.isEmpty() && !area.intersect(imageBounds)) {
            area.set(0, 0, getWidth(), getHeight());
        }
        float aspect = fixedAspect();
        float width = area.width() * settings.cropScale;
        float height = area.height() * settings.cropScale;
        if (aspect > 0) {
            if (width / height > aspect) {
                width = height * aspect;
            } else {
                height = width / aspect;
            }
        }
        cropRect.set(area.centerX() - width / 2.0F, area.centerY() - height / 2.0F,
                area.centerX() + width / 2.0F, area.centerY() + height / 2.0F);
        placedAspect = aspect;
        invalidate();
    }

    /**
     * The corner near (x, y): 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or -1.
     */
    public int cornerAt(float x, float y) {
        float reach = settings.cornerLength * 1.5F;
        float[] xs = {cropRect.left, cropRect.right, cropRect.right, cropRect.left};
        float[] ys = {cropRect.top, cropRect.top, cropRect.bottom, cropRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - xs[i]) <= reach && Math.abs(y - ys[i]) <= reach) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drags a corner of a free crop rect to (x, y), within the image bounds and no smaller than
     * the minimum size.
     */
    public void moveCorner(int corner, float x, float y) {
        area.set(0, 0, getWidth(), getHeight());
        if (!imageView.imageBounds.isEmpty()) {
            area.intersect(imageView.imageBounds);
        }
        float min = settings.minSize;
        x = Math.max(area.left, Math.min(area.right, x));
        y = Math.max(area.top, Math.min(area.bottom, y));
        if (corner == 0 || corner == 3) {
            cropRect.left = Math.min(x, cropRect.right - min);
        } else {
            cropRect.right = Math.max(x, cropRect.left + min);
        }
        if (corner == 0 || corner == 1) {
            cropRect.top = Math.min(y, cropRect.bottom - min);
        } else {
            cropRect.bottom = Math.max(y, cropRect.top + min);
        }
        invalidate();
    }

    /**
     * A settings change redraws; when it brings a different fixed aspect, the rect is placed
     * anew within the current allowed area.
     */
    @Override
    public void onCropEnd() {
        float aspect = fixedAspect();
        if (aspect > 0 && aspect != placedAspect && getWidth() > 0) {
            place();
        } else {
            placedAspect = aspect;
        }
        invalidate();
    }

    private float fixedAspect() {
        CropShape shape = settings.shape;
        if (settings.showBorder || shape == null) {
            return 0;
        }
        return shape.getAspectRatio();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cropRect.isEmpty()) {
            return;
        }
        // The shape clears its area, so the dimming is drawn in a layer of its own.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(settings.overlayColor);
        CropShape shape = settings.shape;
        if (shape != null) {
            shape.draw(canvas, cropRect);
        }
        canvas.restoreToCount(layer);
        if (settings.showBorder && settings.showCorners) {
            drawCorners(canvas);
        }
    }

    private void drawCorners(Canvas canvas) {
        cornerPaint.setColor(settings.cornerColor);
        cornerPaint.setStrokeWidth(settings.cornerWidth);
        float length = Math.min(settings.cornerLength, Math.min(cropRect.width(), cropRect.height()) / 2.0F);
        float inset = settings.cornerWidth / 2.0F;
        float left = cropRect.left - inset;
        float top = cropRect.top - inset;
        float right = cropRect.right + inset;
        float bottom = cropRect.bottom + inset;
        canvas.drawLine(left, top, left + length, top, cornerPaint);
        canvas.drawLine(left, top, left, top + length, cornerPaint);
        canvas.drawLine(right, top, right - length, top, cornerPaint);
        canvas.drawLine(right, top, right, top + length, cornerPaint);
        canvas.drawLine(right, bottom, right - length, bottom, cornerPaint);
        canvas.drawLine(right, bottom, right, bottom - length, cornerPaint);
        canvas.drawLine(left, bottom, left + length, bottom, cornerPaint);
        canvas.drawLine(left, bottom, left, bottom - length, cornerPaint);
    }
}
