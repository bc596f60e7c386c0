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
 * Base crop shape of the crop overlay. clearArea clears the shape's area, drawBorders draws its
 * borders, drawGrid the grid, getMask gives the mask for the cropped bitmap and getAspectRatio the
 * aspect ratio the shape keeps when the crop is not free (0 = any). The paints follow the
 * ShapeSettings settings on every apply().
 */
public abstract class CropShape implements CropStateListener {
    public ShapeSettings settings;
    public Paint clearPaint;
    public Paint gridPaint;
    public Paint borderPaint;
    public Paint shapePaint;

    public CropShape(ShapeSettings settings) {
        this.settings = settings;
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the drawn area transparent, which cuts the shape out of what the overlay has
        // drawn.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setStyle(Paint.Style.STROKE);
        // The listener list keeps a reference to this shape, so later settings changes reach
        // onCropEnd.
        settings.listeners.add(this);
        // Copies the current settings into the paints. This must come after the paints are
        // created, or onCropEnd would hit null paints.
        onCropEnd();
    }

    /**
     * Draws the shape on the overlay: its area cleared, the grid if shown, then the borders.
     */
    public void draw(Canvas canvas, RectF rect) {
        // The order matters: clearing after the grid or the borders would erase them.
        clearArea(canvas, rect, clearPaint);
        if (settings.showGrid) {
            drawGrid(canvas, rect, gridPaint);
        }
        drawBorders(canvas, rect, borderPaint, shapePaint);
    }

    public abstract void clearArea(Canvas canvas, RectF rect, Paint paint);

    public abstract void drawBorders(Canvas canvas, RectF rect, Paint paint, Paint paint1);

    /**
     * Two lines across each axis, splitting the rect into thirds.
     */
    public void drawGrid(Canvas canvas, RectF rect, Paint paint) {
        // For example, a 300-wide rect gets vertical lines at left+100 and left+200.
        float stepX = rect.width() / 3.0F;
        float stepY = rect.height() / 3.0F;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(rect.left + stepX * i, rect.top, rect.left + stepX * i, rect.bottom, paint);
            canvas.drawLine(rect.left, rect.top + stepY * i, rect.right, rect.top + stepY * i, paint);
        }
    }

    public abstract CropIwaShapeMask getMask();

    public abstract float getAspectRatio();

    @Override
    public void onCropEnd() {
        gridPaint.setColor(settings.gridColor);
        gridPaint.setStrokeWidth(settings.gridWidth);
        borderPaint.setColor(settings.borderColor);
        borderPaint.setStrokeWidth(settings.borderWidth);
        shapePaint.setColor(settings.shapeBorderColor);
        // The shape outline is twice the border width; a border width of 3 gives 6.
        shapePaint.setStrokeWidth(settings.borderWidth * 2.0F);
    }
}
