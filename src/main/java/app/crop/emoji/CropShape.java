package app.crop.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.jaltatec.cropiwa.shape.CropIwaShapeMask;

import cropview.config.CropStateListener;
import cropview.config.ShapeSettings;

/**
 * Base crop shape of the crop overlay. a clears the shape's area, c draws its borders, d the
 * grid, e gives the mask for the cropped bitmap and f the aspect ratio the shape keeps when the
 * crop is not free (0 = any). The paints follow the ShapeSettings h on every apply().
 */
public abstract class CropShape implements CropStateListener {
    public ShapeSettings h;
    public Paint clearPaint;
    public Paint gridPaint;
    public Paint borderPaint;
    public Paint shapePaint;

    public CropShape(ShapeSettings settings) {
        this.h = settings;
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setStyle(Paint.Style.STROKE);
        settings.listeners.add(this);
        onCropEnd();
    }

    /**
     * Draws the shape on the overlay: its area cleared, the grid if shown, then the borders.
     */
    public void draw(Canvas canvas, RectF rect) {
        a(canvas, rect, clearPaint);
        if (h.showGrid) {
            d(canvas, rect, gridPaint);
        }
        c(canvas, rect, borderPaint, shapePaint);
    }

    public abstract void a(Canvas canvas, RectF rect, Paint paint);

    public abstract void c(Canvas canvas, RectF rect, Paint paint, Paint paint1);

    /**
     * Two lines across each axis, splitting the rect into thirds.
     */
    public void d(Canvas canvas, RectF rect, Paint paint) {
        float stepX = rect.width() / 3.0F;
        float stepY = rect.height() / 3.0F;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(rect.left + stepX * i, rect.top, rect.left + stepX * i, rect.bottom, paint);
            canvas.drawLine(rect.left, rect.top + stepY * i, rect.right, rect.top + stepY * i, paint);
        }
    }

    public abstract CropIwaShapeMask e();

    public abstract float f();

    @Override
    public void onCropEnd() {
        gridPaint.setColor(h.gridColor);
        gridPaint.setStrokeWidth(h.gridWidth);
        borderPaint.setColor(h.borderColor);
        borderPaint.setStrokeWidth(h.borderWidth);
        shapePaint.setColor(h.shapeBorderColor);
        shapePaint.setStrokeWidth(h.borderWidth * 2.0F);
    }
}
